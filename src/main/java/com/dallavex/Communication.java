/*
 * Opens a Bluetooth RFCOMM link to one device over the Serial Port Profile and offers blocking,
 * timeout-bounded send and receive calls on it. The constructor connects the socket, stores its
 * streams in static fields and creates a ReadWriteThread whose constructor marks the link
 * connected. Each public read, write or drain first checks that state under the instance lock,
 * then calls the helper's polling read or write methods on those shared streams. The framed
 * ReceiveMessage reads a 7-byte header, takes the body length from it and checks the lead byte.
 * Destroy tears the link down, after which these calls return early.
 */
package com.dallavex;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.UUID;

public class Communication {
    private static final String TAG = "ComShell";
    /**
     * Switch for the warning-level diagnostic logging used throughout the class.
     */
    private static final boolean D = true;
    /**
     * Standard Serial Port Profile service UUID, so the socket targets the SPP service on the
     * remote device.
     */
    public static UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Set true only when the constructor obtained an output stream; cleared again by Destroy.
     */
    public boolean bCcOk = false;
    /**
     * Device, socket and streams are static and so shared by every instance; constructing another
     * Communication replaces them for all.
     */
    private static BluetoothDevice mBluetoothDevice;
    BluetoothAdapter btAdapt = null;
    public static BluetoothSocket mSocket;
    private static InputStream inStream;
    private static OutputStream outStream;
    public static boolean bErrorProcess = false;
    /**
     * Only STATE_NONE and STATE_CONNECTED are ever assigned, and public I/O proceeds only in
     * STATE_CONNECTED.
     */
    private int mState;
    public static final int STATE_NONE = 0;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    /**
     * Handle copied from mReadWriteThread under the lock so the I/O itself runs without holding
     * the monitor.
     */
    ReadWriteThread r;

    @SuppressLint("NewApi")
    public Communication(BluetoothDevice btDev) throws IOException {
        // Without an adapter, or with Bluetooth not switched on, the constructor returns with
        // bCcOk false and no socket created.
        btAdapt = BluetoothAdapter.getDefaultAdapter();
        if (btAdapt == null) {
            return;
        }

        if (btAdapt.getState() != BluetoothAdapter.STATE_ON) {
            return;
        }

        mBluetoothDevice = btDev;
        mState = STATE_NONE;
        if (mBluetoothDevice == null)
            return;
        int sdkVer = Build.VERSION.SDK_INT;
        // API levels below 9 use the authenticated RFCOMM socket; newer ones use the insecure
        // variant, which connects without requiring an authenticated link.
        if (sdkVer < 9) {
            mSocket = mBluetoothDevice.createRfcommSocketToServiceRecord(
                    SPP_UUID);

        } else {
            UUID uid = SPP_UUID;
            mSocket = mBluetoothDevice
                    .createInsecureRfcommSocketToServiceRecord(uid);

        }

        // connect blocks until the link is up and throws IOException on failure, which leaves the
        // constructor before any stream is stored.
        mSocket.connect();
        inStream = mSocket.getInputStream();
        outStream = mSocket.getOutputStream();
        if (outStream != null) {
            bCcOk = true;
            if (D)
                Log.w(TAG, "In Connect outStream != null");
        } else {
            bCcOk = false;
            if (D)
                Log.w(TAG, "In Connect outStream == null");
        }

        // replace any previous read/write thread
        if (mReadWriteThread != null) {
            mReadWriteThread.cancel();
            mReadWriteThread = null;
        }
        // Creating the helper sets mState to STATE_CONNECTED, which is what enables SendMessage,
        // ClearBuff and both ReceiveMessage methods.
        mReadWriteThread = new ReadWriteThread(mSocket);
        mReadWriteThread.start();

    }

    /**
     * Clears the ready flag before releasing resources so callers checking bCcOk stop using the
     * link.
     */
    public void Destroy() {
        bCcOk = false;
        CloseRes();

    }

    /**
     * The returned map always holds recvBuffLen as -1; nReadBytes and outData (the whole 1024-byte
     * buffer, valid up to nReadBytes) are added only when bytes arrived before timeOut
     * milliseconds passed.
     */
    public HashMap<String, Object> ReceiveMessage(int timeOut)
            throws IOException {
        byte[] buffer = new byte[1024];
        HashMap<String, Object> mHashMap = new HashMap<String, Object>();
        mHashMap.put("recvBuffLen", -1);
        int nReadBytes = -1;
        if (mSocket == null) {
            if (D)
                Log.w("test", "In ReceiveMessage,mSocket = null");
            return mHashMap;
        }

        // Only the state check and helper lookup are locked; the possibly long read below runs
        // outside the monitor.
        synchronized (this) {
            if (mState != STATE_CONNECTED)
                return mHashMap;
            r = mReadWriteThread;
        }

        nReadBytes = r.read(buffer, timeOut);
        if (nReadBytes > 0) {
            mHashMap.put("nReadBytes", nReadBytes);
            mHashMap.put("outData", buffer);
        }
        return mHashMap;
    }

    /**
     * Reads one frame into an nLen-byte array: a 7-byte header, then a body sized by header bytes
     * 5 and 6. The map stays empty unless the count equals nLen or exceeds 1296 and the first byte
     * is 0xAA.
     */
    public HashMap<String, Object> ReceiveMessage(int nLen, int timeOut) {
        HashMap<String, Object> mHashMap = new HashMap<String, Object>();

        if (mSocket == null) {
            if (D)
                Log.w("test", "In ReceiveMessage,mSocket = null");
            return mHashMap;
        }

        if (nLen < 0) {
            if (D)
                Log.w(TAG, "ReceiveMessage nLen < 0");
            return mHashMap;
        }
        int nReadBytes = 0;
        byte[] recvData = new byte[nLen];

        byte[] tmpReadBuff = new byte[nLen];

        synchronized (this) {
            if (mState != STATE_CONNECTED)
                return mHashMap;
            r = mReadWriteThread;
        }

        nReadBytes = 0;
        // read the 7-byte header first
        nReadBytes = r.read(tmpReadBuff, 7, timeOut);
        if (nReadBytes == 7) {
            // bytes 5 and 6 of the header hold the body length
            int dataLen = (tmpReadBuff[5] & 0xFF) * 256 + (tmpReadBuff[6] & 0xFF);
            if (dataLen < 0) {
                dataLen = 0;
            } else if (dataLen > tmpReadBuff.length) {
                dataLen = tmpReadBuff.length;
            }
            System.arraycopy(tmpReadBuff, 0, recvData, 0, nReadBytes);
            // The body is read into tmpReadBuff from index 0, overwriting the header already
            // copied into recvData.
            int nReadBytes1 = r.read(tmpReadBuff, dataLen, timeOut);
            nReadBytes += nReadBytes1;
            // With nLen 300, a 272-byte body gives 279 and is copied after the header; a clamped
            // 300-byte body gives 307, so only 293 bytes are copied and the count is capped at
            // 300.
            if ((nReadBytes == nLen) || (nReadBytes < nLen)) {
                System.arraycopy(tmpReadBuff, 0, recvData, 7, nReadBytes1);
            } else {
                // more data than expected: keep only what fits
                System.arraycopy(tmpReadBuff, 0, recvData, 7, nLen - 7);
                nReadBytes = nLen;
            }
        } else {
            // A short or timed-out header yields zero, so no data is returned.
            nReadBytes = 0;
        }

        if ((nReadBytes == nLen) || (nReadBytes > 1296))
        {
            // -86 is 0xAA as a signed Java byte; any other lead byte rejects the frame and drains
            // pending input.
            if (recvData[0] != -86 && recvData[0] != -86 && recvData[0] != -86) {
                if (D)
                    Log.w(TAG, "\u6570\u636e\u5934\u4e0d\u662fAAAAAA,\u6e05\u7f13\u51b2\u533a");
                ClearBuff();
            } else {
                mHashMap.put("nReadBytes", nReadBytes);
                mHashMap.put("outData", recvData);
            }
        }
        return mHashMap;
    }

    // drain whatever is currently available on the input stream
    public void ClearBuff() {
        // Discards at most one read's worth, up to 1024 bytes, of already-available input; later
        // data is untouched and any exception is only logged.
        byte[] buffer = new byte[1024];
        try {
            synchronized (this) {
                if (mState != STATE_CONNECTED)
                    return;
                r = mReadWriteThread;
            }
            r.read(buffer);
        } catch (Exception e) {
            if (D)
                Log.w(TAG, "zz Socket read data failed!");
        }
    }

    /**
     * Writes the first bDataLen bytes and flushes; does nothing when not connected, while stream
     * errors propagate as IOException.
     */
    public void SendMessage(byte[] bData, int bDataLen) throws IOException {
        synchronized (this) {
            if (mState != STATE_CONNECTED)
                return;
            r = mReadWriteThread;
        }
        r.write(bData, bDataLen);
    }

    /**
     * Stops the helper and resets the state first so later callers fail the STATE_CONNECTED check,
     * then closes input, output and socket in separate try blocks so one failed close does not
     * skip the rest.
     */
    private void CloseRes() {
        if (mReadWriteThread != null) {
            mReadWriteThread.cancel();
            mReadWriteThread = null;
        }
        mState = STATE_NONE;

        try {
            if (inStream != null)
                inStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (outStream != null)
                outStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (mSocket != null)
                mSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private ReadWriteThread mReadWriteThread;

    /**
     * Holds the polling read and write routines; they all use the class's static streams rather
     * than the socket passed in.
     */
    private class ReadWriteThread extends Thread {
        public ReadWriteThread(BluetoothSocket socket) {
            mState = STATE_CONNECTED;
        }

        /**
         * Non-blocking read: returns 0 when nothing is available, otherwise what one read call
         * delivers, up to the buffer length.
         */
        public int read(byte[] buffer) throws IOException {
            int nBytes = 0;
            if (inStream == null)
                return -1;
            nBytes = 0;
            int nBytes1 = 0;
            nBytes1 = inStream.available();
            if (nBytes1 > 0) {
                if (D)
                    Log.w(TAG, "in read 0");
                nBytes1 = inStream.read(buffer);
                nBytes += nBytes1;
            }

            return nBytes;
        }

        /**
         * Polls every 10 ms until timeOut milliseconds pass, appending without exceeding buffer's
         * length. With timeOut 10000 it collects until the marker appears at indexes 3 and 4 or
         * over 20 bytes arrived; otherwise it returns once any data arrived. Returns the total, 0
         * on timeout, -1 without a stream.
         */
        public int read(byte[] buffer, int timeOut) throws IOException {
            long beginTime = 0;
            int nBytesRead = 0;
            int totalReadBytes = 0;
            byte[] tmpBuff = new byte[1024];
            if (inStream == null) {
                return -1;
            }

            beginTime = System.currentTimeMillis();
            while ((System.currentTimeMillis() - beginTime) < timeOut) {
                nBytesRead = 0;
                if (inStream.available() > 0) {
                    nBytesRead = inStream.read(tmpBuff, 0,
                            Math.min(tmpBuff.length, buffer.length - totalReadBytes));
                    System.arraycopy(tmpBuff, 0, buffer, totalReadBytes,
                            nBytesRead);
                    totalReadBytes += nBytesRead;
                }

                if (D)
                    Log.w(TAG, "in read 1 returnBuff is:"
                            + Util.toHexStringNoSpace(buffer, totalReadBytes));

                if (timeOut == 10000) {
                    // stop on the 0x3F 0x1C marker or once more than 20 bytes arrived
                    if ((buffer[3] == 63) && (buffer[4] == 28)
                            || (totalReadBytes > 20)) {
                        break;
                    }
                } else {
                    if ((totalReadBytes > 0)) {
                        break;
                    }
                }

                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return totalReadBytes;
        }

        // read exactly lenToRead bytes unless the timeout expires first
        public int read(byte[] buffer, int lenToRead, int timeOut) {
            int readBytes = 0;
            long beginTime = 0;

            if (inStream == null)
                return -1;

            beginTime = System.currentTimeMillis();
            // Each pass requests only the remaining lenToRead - readBytes bytes, so following
            // frame bytes stay in the stream; timeout or IOException returns the partial count.
            while (readBytes != lenToRead) {
                if ((System.currentTimeMillis() - beginTime) < timeOut) {
                    try {
                        if (inStream.available() > 0) {
                            int nLen = lenToRead - readBytes;
                            if (nLen > 0)
                                readBytes += inStream.read(buffer, readBytes, nLen);
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        break;
                    }

                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    break;
                }
            }

            return readBytes;
        }

        public void write(byte[] buffer, int nLen) throws IOException {
            if (outStream == null)
                return;
            outStream.write(buffer, 0, nLen);
            outStream.flush();
        }

        public void cancel() {
        }
    }

}
