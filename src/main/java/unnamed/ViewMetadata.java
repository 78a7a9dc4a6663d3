/*
 * Describes a registrable view: a URI that ViewCenter uses as its key, the class name ViewCenter
 * loads to create the view, and a scope string. All three fields can be changed through setters.
 * equals and hashCode compare all three with null-safe checks.
 */
package unnamed;

import java.util.Objects;

public class ViewMetadata {

    private String uri;
    private String target;
    private String scope;

    public ViewMetadata(String uri, String target, String scope) {
        this.uri = uri;
        this.target = target;
        this.scope = scope;
    }

    public String getUri() {
        return uri;
    }

    /**
     * The URI is read only when ViewCenter registers the metadata, so changing it afterwards
     * leaves the entry under the old key.
     */
    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    @Override
    public String toString() {
        return "ViewMetadata{" +
                "uri='" + uri + '\'' +
                ", target='" + target + '\'' +
                ", scope='" + scope + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }
        ViewMetadata that = (ViewMetadata) o;
        return Objects.equals(uri, that.uri) &&
                Objects.equals(target, that.target) &&
                Objects.equals(scope, that.scope);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal objects get equal hash
        // codes.
        return Objects.hash(uri, target, scope);
    }
}
