/*
 * Fixed-size circular byte queue between the recording thread, which writes, and the encoder,
 * which reads. Both read and write copy at most the data or space available and return that count,
 * wrapping their index to zero at the end of the array.
 */
package com.taldabex.guanjia.global.audiorecorder;

/**
 * @description: 为编码程序建立用于获取AudioRecord.read读取数据的环形缓冲区
 */
public class RingBuffer {
	// 用于存储音频数据
	private byte[] buffer;
	private int size;
	// 读位和写位
	private int rp;
	private int wp;
	
	public RingBuffer(int bufferSize) {
		size = bufferSize;
		buffer = new byte[bufferSize];
		rp = 0;
		wp = 0;
	}

	/**
	 * @description: 计算可写空间或可读数据的大小
	 * @param: true-有效写入缓冲区大小，false-有效读缓冲区大小
	 * @return:
	 */
	private int checkSpace(boolean writeCheck) {
		// One byte is always kept free, so equal positions mean empty and never full. With size
		// 10, rp 2 and wp 7, 5 bytes are readable and 4 writable, for a total of size minus 1.
		int retval = 0;
		if (writeCheck) {
			// 检查写入空间
			if (wp > rp) {
				retval = (rp - wp) + size - 1;
			}
			else if (wp < rp) {
				retval = rp - wp - 1;
			}
			else {
				// 读写位相同表示缓冲区为空，保留一个字节以区分满和空
				retval = size - 1;
			}
		}
		else {
			// check data buffer
			if (wp > rp) {
				retval = wp - rp;
			}
			else if (wp < rp) {
				retval = (wp - rp) + size;
			}
			else {
				retval = 0;
			}
		}
		return retval;
	}
	
	/**
	 * @description: 读取数据
	 * @param: byte数组和大小
	 * @return: 读取的实际大小
	 */
	public int read(byte[] data, int size) {
		int total = 0;
		int vaildDataSize = checkSpace(false);

		if (vaildDataSize == 0) {
			total = 0;
		}
		else {
			if (size <= vaildDataSize) {
				total = size;
			}
			else {
				total = vaildDataSize;
			}
			
			// 开始将数据复制到字节数组
			for (int i = 0; i < total; ++i) {
				data[i] = buffer[rp++];
				// this.size is the capacity, because the parameter size shadows the field.
				if (rp == this.size) {
					rp = 0;
				}
			}
		}
		return total;
	}

	/**
	 * @description: 将数据写入环形缓冲区
	 * @return: 写入的实际大小
	 */
	public int write(byte[] data, int size) {
	    int total = 0;
	    int vaildSpaceSize = checkSpace(true);
	    if(vaildSpaceSize == 0) {
	    	total   =   0;
	    } else {
	    	if(size <= vaildSpaceSize) {
	    		total   =  size;
	    	} else {
	    		total   =  vaildSpaceSize ;
	    	}
	    	// 将字节数组中的数据复制到缓冲区
	    	for(int i=0 ; i < total ; i++) {
	    		buffer[wp++] = data[i] ;
	    		if(wp == this.size) {
	    			wp   =   0 ;
	    		}
	    	}
	    }
	    return total;
	}

}
