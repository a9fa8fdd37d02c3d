/*
 * Declares socket, datagram-packet and file operations for implementations to supply; it holds no
 * state of its own.
 */
package nts;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

/** Socket and file operations whose form depends on the platform (DefaultIoHelper, DatagramFactory). */
public interface IoHelper {

	boolean ᇁ(DatagramSocket socket);

	void ᇁ(Socket socket, int value) throws SocketException;

	void る(Socket socket, int value) throws SocketException;

	/**
	 * Gives a DatagramSocket for the address and port, with the reuse flag passed along; failures
	 * surface as IOException.
	 */
	DatagramSocket ᇁ(InetAddress address, int port, boolean reuseAddress) throws IOException;

	void ᇁ(DatagramSocket socket, InetAddress address, int port);

	void ᇁ(DatagramSocket socket, int value) throws SocketException;

	void る(DatagramSocket socket, int value) throws SocketException;

	/**
	 * Passes the payload slice from off for len bytes with the packet.
	 */
	void ᇁ(DatagramPacket packet, byte[] payload, int off, int len);

	/**
	 * Gives a RandomAccessFile for path, with the requested length passed along.
	 */
	RandomAccessFile ᇁ(String path, long length) throws IOException;
}
