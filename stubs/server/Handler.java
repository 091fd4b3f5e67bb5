package server;

/** One endpoint of the backend stand-in: its answer is written back as JSON (a String as is). */
public interface Handler {
    Object handle(Request req) throws Exception;
}
