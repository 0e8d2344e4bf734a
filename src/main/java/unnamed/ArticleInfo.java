/*
 * Public-field holder for the text shown on a title's detail page, from thumbnail URL to summary.
 */
package unnamed;

public class ArticleInfo {
    public String thumbnailUrl;
    public String title;
    public String author;
    public String status;
    public String lastUpdate;
    public String views;
    public String genres;
    public String summary;
}
