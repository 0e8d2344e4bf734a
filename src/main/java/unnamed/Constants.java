package unnamed;

public class Constants {
    /** The site's address; the setting dark.base_url points it elsewhere (the stubs/ site by default). */
    public static final String BASE_URL = System.getProperty("dark.base_url", "http://localhost:8080");
    /** Listing paths; the page number is appended. */
    public static final String LATEST_PATH = "/manga_list?type=latest&category=all&state=all&page=";
    public static final String NEWEST_PATH = "/manga_list?type=newest&category=all&state=all&page=";
    public static final String TOP_PATH = "/manga_list?type=topview&category=all&state=all&page=";
    public static final String ONGOING_PATH = "/manga_list?type=latest&category=all&state=ongoing&page=";
    public static final String COMPLETED_PATH = "/manga_list?type=latest&category=all&state=completed&page=";
    public static final String FIRST_PAGE_PATH = LATEST_PATH + "1";
    /** "0" pages through the listings, "1" always fetches FIRST_PAGE_PATH. */
    public static final String LIST_MODE = "0";
    /** Class name of one item of a listing. */
    public static final String ARTICLE_SELECTOR = "manga-item";
    /** The images of a chapter page. */
    public static final String CHAPTER_IMAGE_SELECTOR = "div.chapter-content img";
    public static final String EXTRA_CHAPTER_URL = "chapter_url";
    /** Holds the last opened chapter's URL under each title. */
    public static final String PREFERENCES_NAME = "dark";
    public static final String AD_UNIT_BANNER = "banner";
    public static final String AD_UNIT_INTERSTITIAL = "interstitial";
}
