package cf.lunacc.reportex;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;

import com.sun.net.httpserver.HttpServer;

import stubs.DiscordStandIn;

//Test helper: a console server in a new folder, its config.yml written first with DiscordWebhook at the Discord stand-in.
//Each line is typed into the server's line handler; what the server and the stand-in print, errors too, is read back.
class Console {
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final File folder;
    final File config;
    Server server;

    Console(String config) throws Exception {
        folder = Files.createTempDirectory("reportex").toFile();
        this.config = new File(folder, "plugins/ReportEx/config.yml");
        this.config.getParentFile().mkdirs();
        HttpServer discord = DiscordStandIn.start(0);
        Files.writeString(this.config.toPath(), "DiscordWebhook: http://127.0.0.1:" + discord.getAddress().getPort() + "/\n" + config);
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        System.setErr(System.out);
        start();
    }

    void start() throws Exception {
        server = new Server(folder);
    }

    //Type the lines and return what was printed meanwhile
    String type(String... lines) {
        // Only what this call's lines print is returned.
        out.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}
