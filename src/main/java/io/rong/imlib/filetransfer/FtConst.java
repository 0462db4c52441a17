package io.rong.imlib.filetransfer;

public class FtConst {
    /** Which file store media go to. */
    public enum ServiceType {
        QI_NIU, PRIVATE_CLOUD
    }
}
