// Stand-in for the manga web site that the app reads, which can't be reached here: a small HTTP
// server on localhost that renders the listing, title and chapter pages from a data file
// (titles.txt beside this file) and draws each cover and chapter page as a plain solid image.
// Run: java stubs/site/MangaSite.java [port, default 8080] [data file]
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import javax.imageio.ImageIO;

public class MangaSite {
    static final int PAGE_SIZE = 5;
    /** Each title's fields, in the order of the data file's columns. */
    final List<String[]> titles = new ArrayList<>();
    /** Every genre, sorted; category n of a listing is genres.get(n - 1). */
    final List<String> genres;

    MangaSite(List<String> lines) {
        TreeSet<String> all = new TreeSet<>();
        for (String line : lines) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                String[] title = line.split("\\|");
                titles.add(title);
                all.addAll(genresOf(title));
            }
        }
        genres = new ArrayList<>(all);
    }

    public static HttpServer start(int port, String dataFile) throws IOException {
        MangaSite site = new MangaSite(Files.readAllLines(Paths.get(dataFile)));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", site::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/site/titles.txt");
        System.out.println("Site on http://localhost:" + server.getAddress().getPort());
    }

    static List<String> genresOf(String[] title) {
        return Arrays.asList(title[4].split(", "));
    }

    String[] title(String id) {
        for (String[] title : titles) {
            if (title[0].equals(id)) {
                return title;
            }
        }
        return null;
    }

    void handle(HttpExchange exchange) throws IOException {
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        String path = exchange.getRequestURI().getPath();
        String[] parts = path.split("/");
        String[] title = parts.length > 2 ? title(parts[2]) : null;
        byte[] body = null;
        String type = "text/html; charset=utf-8";
        if (path.equals("/manga_list")) {
            body = listing(base, query(exchange.getRequestURI().getRawQuery()));
        } else if (path.endsWith(".png")) {
            type = "image/png";
            body = parts[1].equals("cover") ? image(90, 120, parts[2].hashCode()) : image(360, 480, path.hashCode());
        } else if (parts.length == 3 && parts[1].equals("manga") && title != null) {
            body = titlePage(base, title);
        } else if (parts.length == 4 && parts[1].equals("chapter") && title != null) {
            StringBuilder html = new StringBuilder("<html><body><h1>" + title[1] + " Chapter " + parts[3]
                    + "</h1><div class=\"chapter-content\">");
            for (int n = 1; n <= 3; n++) {
                html.append("<img src=\"").append(base).append("/page").append(path.substring(8)).append('/').append(n).append(".png\">");
            }
            body = html.append("</div></body></html>").toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        if (body == null) {
            body = "Not found".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, body.length);
        } else {
            exchange.sendResponseHeaders(200, body.length);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(pair.substring(0, equals), pair.substring(equals + 1));
            }
        }
        return query;
    }

    /** One page of titles, filtered by state and category and sorted by type, and the genre tags. */
    byte[] listing(String base, Map<String, String> query) {
        String state = query.getOrDefault("state", "all");
        String category = query.getOrDefault("category", "all");
        String type = query.getOrDefault("type", "latest");
        List<String[]> found = new ArrayList<>();
        for (String[] title : titles) {
            if ((state.equals("all") || title[3].equalsIgnoreCase(state))
                    && (category.equals("all") || genresOf(title).contains(genres.get(Integer.parseInt(category) - 1)))) {
                found.add(title);
            }
        }
        Comparator<String[]> order = type.equals("topview") ? Comparator.comparingLong(title -> Long.parseLong(title[7]))
                : Comparator.comparing(title -> title[type.equals("newest") ? 6 : 5]);
        found.sort(order.reversed());
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        StringBuilder html = new StringBuilder("<html><body><div class=\"manga-list\">");
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, found.size()); i++) {
            String[] title = found.get(i);
            html.append("<div class=\"manga-item\"><a href=\"").append(base).append("/manga/").append(title[0])
                    .append("\"><img src=\"").append(base).append("/cover/").append(title[0]).append(".png\"></a><h3>")
                    .append(title[1]).append("</h3><p>").append(title[9]).append("</p><span class=\"aye_icon\">Chapter ")
                    .append(title[8]).append("</span></div>");
        }
        html.append("</div><ul class=\"tag-name\">");
        for (int i = 0; i < genres.size(); i++) {
            html.append("<li><a href=\"").append(base).append("/manga_list?type=latest&amp;category=").append(i + 1)
                    .append("&amp;state=all&amp;page=1\">").append(genres.get(i)).append("</a></li>");
        }
        return html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The info items in the order the app reads them, the summary, and the chapters newest first. */
    byte[] titlePage(String base, String[] title) {
        StringBuilder html = new StringBuilder("<html><body><div class=\"manga-info-top\"><div class=\"manga-info-pic\"><img src=\"")
                .append(base).append("/cover/").append(title[0]).append(".png\"></div><ul class=\"manga-info-text\">");
        for (String item : new String[]{title[1], "Author(s) : " + title[2], "Status : " + title[3], "Last updated : " + title[5],
                "Added : " + title[6], "View : " + title[7], "Genres : " + title[4]}) {
            html.append("<li>").append(item).append("</li>");
        }
        html.append("</ul></div><div id=\"noidungm\">").append(title[9]).append("</div><div class=\"chapter-list\">");
        int chapters = Integer.parseInt(title[8]);
        for (int n = chapters; n >= 1; n--) {
            html.append("<div class=\"row\"><span><a href=\"").append(base).append("/chapter/").append(title[0]).append('/').append(n)
                    .append("\">Chapter ").append(n).append("</a></span><span>")
                    .append(LocalDate.parse(title[5]).minusWeeks(chapters - n)).append("</span></div>");
        }
        return html.append("</div></body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A plain image of one colour, picked by the seed. */
    static byte[] image(int width, int height, int seed) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.getHSBColor(seed * 0.13f, 0.5f, 0.85f));
        graphics.fillRect(0, 0, width, height);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
