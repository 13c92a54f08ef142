package TelveRel.Hardware;

import java.io.Serializable;

/**
 * Serializable so it can pass by value through RMI. Each field is a bit flag, and several kinds
 * can be set on one object.
 */
public class ProtocolData implements Serializable {

    /**
     * Flags are distinct powers of two, so they can be ORed together. For example, data plus a
     * message gives 1 | 4 = 5.
     */
    final int NOTHING = 0;

    final int DATA_TYPE = 1;

    final int ABORT_TYPE = 2;

    final int MESSAGE_EVENT_TYPE = 4;

    final int PROGRESS_UPLOAD_EVENT_TYPE = 8;

    final int PROGRESS_DOWNLOAD_EVENT_TYPE = 16;

    /**
     * Upload and download progress share this one field. If both setters are called, the last
     * value wins while both flags stay set.
     */
    int progressState;

    /**
     * Plain and abort messages share this field, so setting one overwrites the other's text.
     */
    String messageState;

    byte[] dataBuffer;

    /**
     * Flags are only ever ORed in and never cleared, so once a flag is set its isThere test stays
     * true.
     */
    int type = NOTHING;

    /**
     * Method setDownloadState.
     * @param state
     */
    public void setDownloadState(int state) {
        type |= PROGRESS_DOWNLOAD_EVENT_TYPE;
        progressState = state;
    }

    /**
     * Method setUploadFWProgressState.
     * @param state
     */
    public void setUploadFWProgressState(int state) {
        type |= PROGRESS_UPLOAD_EVENT_TYPE;
        progressState = state;
    }

    /**
     * Method getProgressState.
     * @return int
     */
    public int getProgressState() {
        return progressState;
    }

    /**
     * Method setMessageState.
     * @param state
     */
    public void setMessageState(String state) {
        type |= MESSAGE_EVENT_TYPE;
        messageState = state;
    }

    /**
     * Method getMessageState.
     * @return String
     */
    public String getMessageState() {
        return messageState;
    }

    /**
     * Method setAbortMessageState.
     * @param state
     */
    public void setAbortMessageState(String state) {
        type |= ABORT_TYPE;
        messageState = state;
    }

    /**
     * Method getAbortMessageState.
     * @return String
     */
    public String getAbortMessageState() {
        return messageState;
    }

    /**
     * Method setDataBuffer.
     * @param buf
     */
    public void setDataBuffer(byte buf[]) {
        type |= DATA_TYPE;
        // The array is stored, not copied, so later changes by the caller show through. Passing
        // null still sets the DATA flag.
        dataBuffer = buf;
    }

    /**
     * Method getDataBuffer.
     * @return byte[]
     */
    public byte[] getDataBuffer() {
        return dataBuffer;
    }

    /**
     * Method isThereMessageEvent.
     * @return boolean
     */
    public boolean isThereMessageEvent() {
        // Tests only the message bit, whatever other flags are set.
        return (MESSAGE_EVENT_TYPE == (type & MESSAGE_EVENT_TYPE));
    }

    /**
     * Method isThereData.
     * @return boolean
     */
    public boolean isThereData() {
        return (DATA_TYPE == (type & DATA_TYPE));
    }

    /**
     * Method isThereAbortMessageEvent.
     * @return boolean
     */
    public boolean isThereAbortMessageEvent() {
        return (ABORT_TYPE == (type & ABORT_TYPE));
    }

    /**
     * Method isThereUploadProgressMessageEvent.
     * @return boolean
     */
    public boolean isThereUploadProgressMessageEvent() {
        return (PROGRESS_UPLOAD_EVENT_TYPE == (type & PROGRESS_UPLOAD_EVENT_TYPE));
    }

    /**
     * Method isThereDownloadProgressMessageEvent.
     * @return boolean
     */
    public boolean isThereDownloadProgressMessageEvent() {
        return (PROGRESS_DOWNLOAD_EVENT_TYPE == (type & PROGRESS_DOWNLOAD_EVENT_TYPE));
    }

}
