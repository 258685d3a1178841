/*
 * Holds the icon folder prefix and the icon file names. Each name is both the image registry key
 * and, joined to PATH, the file path inside the bundle; for example "icons/" plus "tag.png" gives
 * "icons/tag.png".
 */
package su.obvaza.cashserver.cashtree.images;

public class Images {
    public static final String PATH = "icons/";

    public static final String GROUP_16 = "group.png";
    public static final String SERVER_16 = "server.png";
    public static final String SHOP_16 = "shop.png";
    public static final String CASH_16 = "cash.png";
    public static final String DELETE_16 = "delete.png";
    public static final String LABEL_16 = "label.png";
    public static final String TAG_16 = "tag.png";
    public static final String TAG_TYPE_16 = "tag_type.png";
    public static final String PROPERTY_16 = "property.png";
    public static final String FILTER_16= "filter.png";
    public static final String CATEGORY_16= "category.png";
}
