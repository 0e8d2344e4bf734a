/*
 * Public-field holder for one genre: its name and link, shown by GenresAdapter.
 */
package unnamed;

public class Genre {
    public String name;
    public String url;
}
