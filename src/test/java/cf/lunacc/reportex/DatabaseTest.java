/*
 * Runs the report plug-in against a live MySQL server. The test drops the history table, starts
 * the console server with MySQL switched on, files one report through the GUI and reads the single
 * row back. It then stops the plug-in and waits until the database user's connection count falls
 * by exactly one.
 */
package cf.lunacc.reportex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.bukkit.Bukkit;
import org.junit.Test;

public class DatabaseTest {
    //With Database.MySQL true the start creates ReportExHistory, a filed report adds a row, the stop closes the connection
    @Test
    public void reportAddsHistoryRow() throws Exception {
        try (Connection db = DriverManager.getConnection("jdbc:mysql://localhost:3306/Spigot", "User1234", "Password1234")) {
            db.createStatement().execute("DROP TABLE IF EXISTS ReportExHistory");
            Console console = new Console("Database:\n  MySQL: true\n");
            // Counted after the start, so it includes the plug-in's own connection, and the stop
            // must lower it by exactly one.
            int connections = connections(db);
            // Slot 49 is the custom-reason item, so the typed text becomes the reason, and the &c
            // colour code must not reach the row.
            console.type("join alice", "join bob world_nether", "alice /report bob &cSpamming", "click alice 49");
            ResultSet row = db.createStatement().executeQuery("SELECT ign, uuid, reason, world FROM ReportExHistory");
            assertTrue(row.next());
            assertEquals("bob", row.getString("ign"));
            assertEquals(Bukkit.getPlayer("bob").getUniqueId().toString(), row.getString("uuid"));
            assertEquals("Spamming", row.getString("reason"));
            assertEquals("world_nether", row.getString("world"));
            assertFalse(row.next());
            console.type("stop");
            // Polls at most 50 times, 100 ms apart, so it waits about five seconds for the process
            // list to drop the closed connection before the assertion.
            for (int wait = 0; wait < 50 && connections(db) == connections; wait++) {
                Thread.sleep(100);
            }
            assertEquals(connections - 1, connections(db));
        }
    }

    private static int connections(Connection db) throws Exception {
        ResultSet count = db.createStatement().executeQuery("SELECT COUNT(*) FROM information_schema.PROCESSLIST WHERE USER = 'User1234'");
        count.next();
        return count.getInt(1);
    }
}
