/*
 * Public-field holder for one chapter row: title, link and date, all as text.
 */
package unnamed;

public class Chapter {
    public String title;
    public String url;
    public String date;
}
