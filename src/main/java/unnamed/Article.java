/*
 * Public-field holder for one listing entry, shown by ArticleAdapter.
 */
package unnamed;

public class Article {
    public String title;
    public String imageUrl;
    public String url;
    public String description;
    public String iconText;
}
