// Stand-in for the analytics SDK's database model base class (rows of its local store).
package unnamed;

public class BaseModel {
}
