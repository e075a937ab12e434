package de.syletix.rtdg.updater;

import de.syletix.rtdg.RTDGPlugin;

import java.io.File;

/**
 * 
 * Class for get the Download Url and the Web site with the version
 *
 */

public class Update {
	
	private String versionUrl;
	private String jarUrl;
	private String toDownloadPath;
	
	public Update(String versionUrl, String jarUrl){
		this.versionUrl = versionUrl;
		this.jarUrl = jarUrl;
		toDownloadPath = new File(RTDGPlugin.getInstance().getDataFolder().getParentFile(), "RollTheDice.jar").getPath();
	}
	
	public String getToDownloadPath() {
		return toDownloadPath;
	}
	
	public String getJarUrl() {
		return jarUrl;
	}
	
	public String getVersionUrl() {
		return versionUrl;
	}
	
}
