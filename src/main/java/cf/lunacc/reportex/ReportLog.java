package cf.lunacc.reportex;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class ReportLog {
    private static File file;

    //Write the report log into the reporter's log file.
    public static void ReportLogWrite(Player reporter, String reason, String world, Player target) {
        FileConfiguration config = ReportEx.getInstance().getConfig();
        //Retrun if ReportLog configuration value is not true
        if (!config.getBoolean("ReportLog")) return;
        //Generation the report logs path folder
        file = new File(ReportEx.getInstance().getDataFolder() + "/ReportLogs");
        if (!file.exists()) {
            file.mkdir();
        }
        //Generation the log file path for the reporter.
        file = new File(ReportEx.getInstance().getDataFolder() + "/ReportLogs/" + reporter.getName() + ".txt");
        setup();
        try {
            BufferedWriter bw = new BufferedWriter(new FileWriter(file, true));
            Date date = new Date();
            String message = date.toString() + " " + reporter.getName() + " reported! | Reason: " + reason + " World: " + world + " Target: " + target.getName() + "\n";
            bw.append(message);
            bw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //Create file for the player if was not exist.
    private static void setup() {
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
