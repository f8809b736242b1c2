package com.cyromex.utill;

import javax.microedition.rms.RecordStore;

/*Helper class for keeping a named value in the record store across runs
 * 
 * */
public class FileStore {

	/* returns what WriteData last stored under name, else defaultValue */
	public static String ReadData(String name, String defaultValue) {
		String value = defaultValue;
		try {
			RecordStore store = RecordStore.openRecordStore(name, true);
			if (store.getNumRecords() > 0) {
				value = new String(store.getRecord(1));
			}
			store.closeRecordStore();
		} catch (Exception e) {
			System.err.println("error " + e);
		}
		return value;
	}

	public static void WriteData(String name, String value) {
		try {
			RecordStore store = RecordStore.openRecordStore(name, true);
			byte[] data = value.getBytes();
			if (store.getNumRecords() > 0) {
				store.setRecord(1, data, 0, data.length);
			} else {
				store.addRecord(data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			System.err.println("error " + e);
		}
	}
}
