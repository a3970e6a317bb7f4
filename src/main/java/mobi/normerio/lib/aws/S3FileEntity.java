package mobi.normerio.lib.aws;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import mobi.normerio.lib.chat.MessageSendJob;

import org.apache.http.entity.AbstractHttpEntity;

/**
 * A self-contained {@link org.apache.http.HttpEntity} which is using a {@link File} as content
 */
final class S3FileEntity extends AbstractHttpEntity implements Cloneable {


    /** The file with the content used to build the entity. */
    private File file;

    private long bytesWritten;

    private boolean logProgress;

    private final MessageSendJob listener;

    /**
     * Creates a new file entity with a specific content type.
     * <p>
     * The <code>Content-Type</code> header will be implicitly set when the
     * entity is sent with a request.
     * </p>
     * 
     * @param file
     *            the file that this entity is based on
     * @param contentType
     *            the content type of the file, or <code>null</code> to leave
     *            the content type unspecified
     */
    public S3FileEntity(final File file, final String contentType, MessageSendJob listener, boolean logProgress) {
        super();
        if (file == null) {
            throw new IllegalArgumentException("File may not be null");
        }
        this.file = file;
        this.listener = listener;
        this.bytesWritten=0;
        this.logProgress=logProgress;
        setContentType(contentType);
    }

    /**
     * Repeatable because writeTo opens a fresh stream on the file for each attempt.
     */
    public boolean isRepeatable() {
        return true;
    }

    /**
     * Returns the value returned by {@link File#length()} for the underlying
     * file.
     * 
     * @return The length of the file.
     */
    public long getContentLength() {
        return this.file.length();
    }

    /**
     * A new {@link FileInputStream} is created for the underlying file every
     * time this method is called.
     * 
     * @return a new {@link FileInputStream} for the underlying file.
     * @throws FileNotFoundException
     *             when the file does not exist.
     */
    public InputStream getContent() throws FileNotFoundException {
        return new FileInputStream(this.file);
    }

    /**
     * Writes the data of the file to the output stream and counts the bytes
     * written.
     * 
     * @see org.apache.http.HttpEntity#writeTo(java.io.OutputStream)
     */
    public void writeTo(final OutputStream outstream) throws IOException {

        if (outstream == null) {
            throw new IllegalArgumentException("Output stream may not be null");
        }
        // The input stream is closed in finally even if the write fails; the output stream belongs
        // to the caller.
        InputStream instream = new FileInputStream(this.file);
      
        try {
            byte[] tmp = new byte[4096];
            int l;
            
            while ((l = instream.read(tmp)) != -1) {
                outstream.write(tmp, 0, l);
                // bytesWritten accumulates across repeated writeTo calls and is never reset, so a
                // retried request counts the file twice.
                this.bytesWritten+=l;
            }
            outstream.flush();
           
        } finally {
            instream.close();
        }
    }

    /**
     * Returns {@code false}.
     * 
     * @return {@code false}
     */
    public boolean isStreaming() {
        return false;
    }


    /**
     * The shallow clone shares the file reference and the listener.
     */
    public Object clone() throws CloneNotSupportedException {
        // File instance is considered immutable
        // No need to make a copy of it
        return super.clone();
    }

}
