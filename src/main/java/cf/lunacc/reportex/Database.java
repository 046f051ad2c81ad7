/*
 * Keeps one static JDBC connection to MySQL and the ReportExHistory table it uses. Connect opens
 * the connection only when Database.MySQL is true, then calls CheckTable, which builds the table
 * if a probe query fails. INSERT appends one report row. Connect must run before the other
 * methods, because conn is assigned only there, and the config is captured once, when the class
 * loads.
 */
package cf.lunacc.reportex;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;

public class Database {
    private static final FileConfiguration config = ReportEx.getInstance().getConfig();
    private static Connection conn;

    //Connect to the MySQL Database
    public static void Connect() {
        if (config.getBoolean("Database.MySQL")) {
            try {
                // The URL is host:port/name with parameters that ask the driver for UTF-8, so text
                // such as reasons is sent as UTF-8.
                conn = DriverManager.getConnection("jdbc:mysql://" + config.getString("Database.Host") + ":" + config.getInt("Database.Port") + "/" + config.getString("Database.Name") + "?useUnicode=true&characterEncoding=UTF-8", config.getString("Database.User"), config.getString("Database.Password"));
                System.out.println("Database connected!");
                CheckTable();
            } catch (Exception e1) {
                // Any failure here is logged, conn stays as it was, and the table check is
                // skipped.
                ReportEx.getInstance().getLogger().severe("Database connect error");
                e1.printStackTrace();
            }
        }
    }

    //Close the MySQL Database
    public static void Close() {
        try {
            conn.close();
        } catch (Exception e1) {
            e1.printStackTrace();
            ReportEx.getInstance().getLogger().severe("Database close error");
        }
    }

    //Check the MySQL table exist or not
    public static void CheckTable() {
        try {
            String sql = "SELECT 1 FROM ReportExHistory LIMIT 1;";
            PreparedStatement statement = conn.prepareStatement(sql);
            ResultSet result = statement.executeQuery();
            // Any exception in this probe, whether from a missing table or something else, falls
            // through to CreateTable. If the table is present, the method simply returns.
            result.next();
            statement.close();
            result.close();
        } catch (Exception e) {
            // CreateTable uses IF NOT EXISTS, so reaching it for a reason other than a missing
            // table does not recreate the table.
            CreateTable();
        }
    }

    //Create the MySQL table
    private static void CreateTable() {
        try {
            String sql = "CREATE TABLE if not exists `ReportExHistory` ( `id` int(11) NOT NULL,  `ign` varchar(30) NOT NULL,  `uuid` varchar(40) NOT NULL,  `reason` tinytext NOT NULL,  `world` varchar(30) NOT NULL,  `date` varchar(30) NOT NULL) ENGINE=InnoDB DEFAULT CHARSET=utf32;";
            PreparedStatement statement = conn.prepareStatement(sql);
            statement.execute();
            statement.close();
            // MySQL needs id to be a key before the next step can make it AUTO_INCREMENT. All
            // three steps share one try block, so a failure stops the steps that remain.
            sql = "ALTER TABLE `ReportExHistory`  ADD PRIMARY KEY (`id`);";
            statement = conn.prepareStatement(sql);
            statement.execute();
            statement.close();
            sql = "ALTER TABLE `ReportExHistory`  MODIFY `id` int(11) NOT NULL AUTO_INCREMENT;";
            statement = conn.prepareStatement(sql);
            statement.execute();
            statement.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Insert the data into table
    public static void INSERT(String ign, UUID uuid, String reason, String world) {
        Date date = new Date();
        try {
            // The null id lets AUTO_INCREMENT assign the next number. The date is stored as the
            // text from Date.toString in a varchar column.
            String sql = "INSERT INTO `ReportExHistory`(`id`, `ign`, `uuid`, `reason`, `world`, `date`) VALUES (null,?,?,?,?,?)";
            PreparedStatement statement = conn.prepareStatement(sql);
            statement.setString(1, ign);
            statement.setString(2, uuid.toString());
            statement.setString(3, reason);
            statement.setString(4, world);
            statement.setString(5, date.toString());
            statement.executeUpdate();
            statement.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
