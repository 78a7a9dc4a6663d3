/*
 * Records tagged values: start, set or add int and long values, set objects, remove a tag, or
 * reset.
 */
package unnamed;

public interface Recorder {
	public void start();
	public void set(String tag, int var);
	public void set(String tag, long var);
	public void set(String tag, Object var);
	public void remove(String tag);
	public void reset();
	public void add(String tag, int var);
	public void add(String tag, long var);
}
