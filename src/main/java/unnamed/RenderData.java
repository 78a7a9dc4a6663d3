package unnamed;

/**
 * Plain container of geometry arrays; nothing here checks that the array lengths match.
 */
public class RenderData {
    public String label;
    public float[] vertices;
    public float[] normals;
    public int[] indices;
    public float[] texCoords;
}
