/*
 * Holds a device's network name, network password, version and uid as a plain mutable holder with
 * no checks. The three-argument constructor leaves uid null until setUid is called, while the
 * four-argument one sets all four fields.
 */
package com.rp.api;

//设备类
public class DeviceExt {
		/**
		 * These fields are package-private, so other classes in com.rp.api can read and write them
		 * directly without the accessors.
		 */
		String ssid;//设备网络名称
		String ssidPwd;//设备网络密码
		String version;//设备版本
		String uid;//设备uid
		   public DeviceExt() {
			   
		   }
		   public DeviceExt(String ssid,String ssidPwd,String version) {
			   this.ssid=ssid;
			   this.ssidPwd=ssidPwd;
			   this.version=version;
		   }
		   public DeviceExt(String uid,String ssid,String ssidPwd,String version) {
			   this.uid=uid;
			   this.ssid=ssid;
			   this.ssidPwd=ssidPwd;
			   this.version=version;
		   }
		   public String getSsid() {
		        return ssid;
		    }
		   public String getSsidPwd() {
				return ssidPwd;
			}
		   public String getUid() {
			return uid;
		}
	      public String getVersion() {
			return version;
		}
	     public void setSsid(String ssid) {
				this.ssid = ssid;
			}
	     public void setSsidPwd(String ssidPwd) {
				this.ssidPwd = ssidPwd;
			}
	    public void setUid(String uid) {
			this.uid = uid;
		}
        public void setVersion(String version) {
			this.version = version;
		}
}
