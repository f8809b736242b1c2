/*
 * Stand-in for the BuzzCity SDK's Banner: the ad item the client fetched and its type.
 */
package buzzcity.java.mobile;

public class Banner {

    private final Object mItem;
    private final String mType;

    Banner(Object item, String type) {
        mItem = item;
        mType = type;
    }

    public Object getItem() {
        return mItem;
    }

    public String getType() {
        return mType;
    }
}
