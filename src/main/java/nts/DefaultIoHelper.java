package nts;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

/** Socket and file operations for platforms without the newer calls. */
public class DefaultIoHelper implements IoHelper {

	public static int backupIndex = 0;

	public DefaultIoHelper () {

	}

	@Override
	public boolean ᇁ(DatagramSocket socket) {
		return false;
	}

	@Override
	public void ᇁ(Socket socket, int value) throws SocketException {
	}

	@Override
	public void る(Socket socket, int value) throws SocketException {
	}

	@Override
	public DatagramSocket ᇁ(InetAddress p, int port, boolean flag) throws IOException {
		return new DatagramSocket(port, p);
	}

	@Override
	public void ᇁ(DatagramSocket socket, InetAddress address, int port)
			throws IllegalArgumentException, SecurityException {

	}

	@Override
	public void ᇁ(DatagramSocket socket, int value) throws SocketException {

	}

	@Override
	public void る(DatagramSocket socket, int value) throws SocketException {

	}

	@Override
	public void ᇁ(DatagramPacket packet, byte[] payload, int off, int len)
	{
		byte[] copy = new byte[len];
		System.arraycopy(payload, off, copy, 0, len);

		packet.setData(copy);
		packet.setLength(len);
	}

	@Override
	public RandomAccessFile ᇁ(String path, long length) throws IOException
	{
		File file = new File(path);
		// A zero length means starting over with a fresh file
		if(length == 0){
			if(file.exists())
				file.delete();
			
			return new RandomAccessFile(path, "rw");
		}
		
		if(file.exists()){
			File backup = new File(StringBuilderHelper.ᇁ(path).append(backupIndex++).toString());
			file.renameTo(backup);
			// The streams are closed on every path. The backup is deleted only once the copy has
			// succeeded: after an error it holds the only complete data.
			try (FileInputStream in = new FileInputStream(backup);
					FileOutputStream out = new FileOutputStream(path)) {
				int read;
				long copied = 0;
				byte buf[] = new byte[4096];
				// Copy back only the first length bytes
				while ((read = in.read(buf)) != -1 ) {
					boolean flag = copied + read >= length;
					out.write(buf, 0, (int) (flag ? length - copied : read));
					if (flag) {
						break;
					}
					copied += read;
				}
			}
			backup.delete();
		}

		RandomAccessFile result = null;
		result = new RandomAccessFile(path, "rw");
		result.seek(length);
		return result;
	}

}
