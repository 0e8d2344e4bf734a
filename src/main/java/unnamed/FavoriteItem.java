/*
 * Public-field holder for one favourite; Gson reads and writes it by field name.
 */
package unnamed;

public class FavoriteItem {
    public String title;
    public String url;
}
