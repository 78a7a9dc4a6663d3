// Stand-in for the DinamicX engine's template item (name, version and URL of a template), which the
// code names unnamed.DXTemplateItem; DXError only carries one.
package unnamed;

public class DXTemplateItem {
}
