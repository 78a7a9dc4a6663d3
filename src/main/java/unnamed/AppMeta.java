/*
 * Plain holder for an app's id, name, description, path and version strings, all null until
 * assigned.
 */
package unnamed;

public class AppMeta {
	public String description;
	public String id;
	public String name;
	public String path;
	public String version;
}
