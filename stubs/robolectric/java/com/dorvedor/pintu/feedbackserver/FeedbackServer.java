/*
 * Stand-in for the app's feedback server (Statistics_branch/transit/addData), which cannot be had.
 * JDK only (com.sun.net.httpserver), on loopback. POST a JSON object to
 * /Statistics_branch/transit/addData: it is kept in memory, one line each, and answered with
 * {"code":0,"msg":"ok","id":N}; anything else posted gets 400. GET on the same path lists the kept
 * feedback as a JSON array. Tests start it in-process; alone it runs with
 * java stubs/robolectric/java/com/dorvedor/pintu/feedbackserver/FeedbackServer.java [port]
 * (port 18089 by default, where R.string.feedback_base_url points the app).
 */
package com.dorvedor.pintu.feedbackserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FeedbackServer {
    public static final int DEFAULT_PORT = 18089;
    public static final String PATH = "/Statistics_branch/transit/addData";

    private final HttpServer server;
    private final List<String> feedbacks = new CopyOnWriteArrayList<>();

    public FeedbackServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The feedback received so far, each the posted JSON object on one line. */
    public List<String> feedbacks() {
        return feedbacks;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        String answer;
        if ("POST".equals(exchange.getRequestMethod())) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{") && body.endsWith("}")) {
                synchronized (feedbacks) {
                    feedbacks.add(body.replaceAll("\\s*[\\r\\n]+\\s*", " "));
                    answer = "{\"code\":0,\"msg\":\"ok\",\"id\":" + feedbacks.size() + "}";
                }
                status = 200;
            } else {
                status = 400;
                answer = "{\"code\":1,\"msg\":\"the body must be a JSON object\"}";
            }
        } else if ("GET".equals(exchange.getRequestMethod())) {
            status = 200;
            answer = "[" + String.join(",\n", feedbacks) + "]";
        } else {
            status = 405;
            answer = "{\"code\":1,\"msg\":\"POST or GET only\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new FeedbackServer(port).start();
        System.out.println("feedback server on http://127.0.0.1:" + port + PATH);
    }
}
