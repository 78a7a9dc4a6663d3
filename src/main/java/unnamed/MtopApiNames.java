/*
 * Holds the server API names used by ShareRequestHelper.
 */
package unnamed;

public class MtopApiNames {

  public static final String GENERATE_CODE_API = "mtop.cuntaomobileserver.ops.shortcodeservice.generatecode";

  /**
   * 中间页链接
   */
  public static final String MIDDLEPAGE_CONTENT_API = "mtop.cuntao.middlepage.content.get";

}
