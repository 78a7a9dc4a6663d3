/*
 * Carries one update's details in public mutable fields set after the no-argument constructor;
 * equality and hashing read only forced, versionName, downloadUrl and md5, so title, size,
 * description, path and package name never affect them.
 */
package unnamed;

public class UpdateInfo {
	/**
	 * 标题
	 */
	public String title;
	/**
	 * 版本号
	 */
	public String versionName;
	/**
	 * 文件大小
	 */
	public long fileSize;
	/**
	 * 描述
	 */
	public String description;
	/**
	 * 是否是强制更新
	 */
	public boolean forced;
	/**
	 * 下载地址
	 */
	public String downloadUrl;
	/**
	 * 下载包md5值
	 */
	public String md5;
	/**
	 * 下载包存放路径
	 */
	public String filePath;

	/**
	 * 要覆盖的包名
	 */
	public String packageName;
	public UpdateInfo(){}

	@Override
	public boolean equals(Object o) {
		if (this == o)	return true;
		if (!(o instanceof UpdateInfo))	return false;
		UpdateInfo that = (UpdateInfo)o;
		// A null versionName, downloadUrl or md5 on this object throws NullPointerException here
		// and in hashCode.
		return (this.forced == that.forced)
				&& this.versionName.equals(that.versionName)
				&& this.downloadUrl.equals(that.downloadUrl)
				&& this.md5.equals(that.md5);
	}

	@Override
	public int hashCode() {
		int result = 0;
		result = 31 * result + (forced?1:0);
		result = 31 * result + versionName.hashCode();
		result = 31 * result + downloadUrl.hashCode();
		result = 31 * result + md5.hashCode();
		return result;
	}
}
