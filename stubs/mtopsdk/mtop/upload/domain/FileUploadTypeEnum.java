// Stand-in for the MTOP upload SDK's upload kinds.
package mtopsdk.mtop.upload.domain;

public enum FileUploadTypeEnum {
    NORMAL, RESUMABLE
}
