/*
 * A plain holder for drawing arrays (vertices, normals, indices, colours, positions, start and end
 * points, texture coordinates) plus a label and a type string.
 */
package unnamed;

public class RenderData {
    public String label;
    public float[] vertices;
    public float[] normals;
    public int[] indices;
    public String type;
    public int[] colors;
    public float[] positions;
    public float[] start;
    public float[] end;
    public float[] startPoints;
    public float[] endPoints;
    public float[] texCoords;
}
