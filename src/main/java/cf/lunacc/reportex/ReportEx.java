package cf.lunacc.reportex;

import org.bukkit.plugin.java.JavaPlugin;

public class ReportEx extends JavaPlugin {
    private static ReportEx instance;

    public static ReportEx getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        instance = this;
        //Write the default config and connect to the database
        Config.add();
        Database.Connect();
        //Register the command and the GUI listeners
        getCommand("report").setExecutor(new Command());
        getServer().getPluginManager().registerEvents(new ReportPlayerGUI(), this);
        getServer().getPluginManager().registerEvents(new ReportList(), this);
    }

    @Override
    public void onDisable() {
        Database.Close();
    }
}
