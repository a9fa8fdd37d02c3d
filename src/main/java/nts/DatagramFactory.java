/*
 * Opens datagram sockets and sized files. Where the preferred way of binding a socket throws, it
 * falls back to a simpler call.
 */
package nts;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;

public class DatagramFactory extends DefaultIoHelper implements IoHelper {
  /**
   * Any failure while reading the option, including on a closed socket, reports false.
   */
  public boolean ᇁ(DatagramSocket socket) {
    try {
      return socket.getReuseAddress();
    } catch (Throwable th) { }
    return false;
  }

  public DatagramSocket ᇁ(InetAddress address, int port, boolean reuseAddress) throws IOException {
    try {
      // The socket is created unbound so that the reuse option is set before bind. If any step
      // throws, the plain constructor binds without setting the option.
      DatagramSocket socket = new DatagramSocket((SocketAddress) null);
      socket.setReuseAddress(reuseAddress);
      socket.bind(new InetSocketAddress(address, port));
      return socket;
    } catch (Throwable th) { }
    return new DatagramSocket(port, address);
  }

  public RandomAccessFile ᇁ(String path, long size) throws IOException {
    // Opens the file read-write, creating it if absent. It sets the length to exactly size,
    // truncating a longer file, and leaves the pointer at size.
    RandomAccessFile raf = new RandomAccessFile(path, "rw");
    raf.seek(size);
    raf.setLength(size);
    return raf;
  }
}
