package de.syletix.rtdg.updater;

import de.syletix.rtdg.RTDGPlugin;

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
		toDownloadPath = RTDGPlugin.getInstance().getDataFolder().getPath().substring(0, 8) + "RollTheDice.jar";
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
