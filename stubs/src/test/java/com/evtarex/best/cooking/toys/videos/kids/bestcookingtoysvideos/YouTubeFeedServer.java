/*
 * Unlike YouTube's real feed, the feed title here is the channel ID itself rather than the
 * channel's name.
 */
package com.evtarex.best.cooking.toys.videos.kids.bestcookingtoysvideos;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Replacement for YouTube's channel feed server, which can't be reached here. GET
 * /feeds/videos.xml?channel_id=ID answers an Atom feed built from the file ID.txt in the data
 * folder, one video a line: id, title, description, published (ISO 8601), separated by tabs. An
 * unknown ID answers 404. Every thumbnail URL points at /vi/ID/thumbnail.png here, which serves
 * the folder's one placeholder image, thumbnail.png.
 */
public final class YouTubeFeedServer implements Closeable {

    private final File dataFolder;
    private final HttpServer server;

    /** Starts serving on a free port of this machine. */
    public YouTubeFeedServer(File dataFolder) throws IOException {
        this.dataFolder = dataFolder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/feeds/videos.xml", this::feed);
        server.createContext("/vi/", this::thumbnail);
        server.start();
    }

    /** Scheme, host and port, as the app's youtube.feed.host setting takes them. */
    public String getHost() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void feed(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String channelId = query != null && query.startsWith("channel_id=") ? query.substring("channel_id=".length()) : "";
        File data = new File(dataFolder, channelId + ".txt");
        if (channelId.isEmpty() || !data.isFile()) {
            send(exchange, 404, "text/plain", "No such channel".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<feed xmlns:yt=\"http://www.youtube.com/xml/schemas/2015\""
                + " xmlns:media=\"http://search.yahoo.com/mrss/\" xmlns=\"http://www.w3.org/2005/Atom\">\n"
                + " <yt:channelId>" + escape(channelId) + "</yt:channelId>\n"
                + " <title>" + escape(channelId) + "</title>\n");
        for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty()) {
                continue;
            }
            String[] video = line.split("\t");
            String id = escape(video[0]);
            xml.append(" <entry>\n")
                    .append("  <id>yt:video:").append(id).append("</id>\n")
                    .append("  <yt:videoId>").append(id).append("</yt:videoId>\n")
                    .append("  <yt:channelId>").append(escape(channelId)).append("</yt:channelId>\n")
                    .append("  <title>").append(escape(video[1])).append("</title>\n")
                    .append("  <link rel=\"alternate\" href=\"https://www.youtube.com/watch?v=").append(id).append("\"/>\n")
                    .append("  <published>").append(escape(video[3])).append("</published>\n")
                    .append("  <updated>").append(escape(video[3])).append("</updated>\n")
                    .append("  <media:group>\n")
                    .append("   <media:title>").append(escape(video[1])).append("</media:title>\n")
                    .append("   <media:thumbnail url=\"").append(getHost()).append("/vi/").append(id)
                    .append("/thumbnail.png\" width=\"480\" height=\"270\"/>\n")
                    .append("   <media:description>").append(escape(video[2])).append("</media:description>\n")
                    .append("  </media:group>\n")
                    .append(" </entry>\n");
        }
        xml.append("</feed>\n");
        send(exchange, 200, "application/atom+xml; charset=UTF-8", xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void thumbnail(HttpExchange exchange) throws IOException {
        // Any path under /vi/ returns the same placeholder file, so every video shows one image;
        // YouTube serves each video its own thumbnail.
        send(exchange, 200, "image/png", Files.readAllBytes(new File(dataFolder, "thumbnail.png").toPath()));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
