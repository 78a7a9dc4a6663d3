// Stand-in for the file-upload SDK's (ARUP) error of one upload.
package unnamed;

public class UploadTaskError {
    public String code;
    public String subcode;
    public String info;

    public UploadTaskError(String code, String subcode, String info) {
        this.code = code;
        this.subcode = subcode;
        this.info = info;
    }
}
