package TelveRel.Hardware;

import TelveRel.Hardware.Channel.ComunicationInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Observable;
import java.util.Observer;

public class XModem1K extends Observable implements ComunicationInterface{
	int log_nTX=1;
	int log_nCharRead=0;
	int log_nBlock=0;
	ComunicationInterface port=null;
	InputStream portInputStream=null; 
	OutputStream portOutputStream=null;
	OutputStream out ;
	InputStream in ;
	final int NAK = 21;
	final int ACK = 6;
	final int SOH = 1;
	final int STX = 2;
	final int EOT = 4;
	final int CAN = 24;
	final int BADNEWS=-1;
	final int GOODNEWS=0;
	final int TIMEOUT_ERROR=1;
	final int CRC_ERROR=2;
	final int INVBLOCK_ERROR=3;
	final int NO_SOHSTX_ERROR=4;
	final int MISSED_BLOCK_ERROR=5;
	final int SPURIOUSCHAR_ERROR=6;
	final int RETRY_ERROR=7;
	final int FALSE=0;
	final int TRUE=1;
	final int WAIT_PERIOD = 1000;
	int BLOCKSIZE = 128;
	boolean enableProtocol=true;
	// XMODEM PROTOCOL STATUS
	final int IDLE_RX = 0;
	final int IDLE_TX = 1;
	final int PKT_RX = 2;
	final int PKT_TX = 3;
	final int START_PKT_TX = 4;
	final int START_PKT_RX = 5;
	final int NAK_PKT_RX=6;
	final int ABORT_PROT=7;
	int Protocol_status=IDLE_TX; //Initial Status
	int status= 0;
	String saveDatabit;	
	
	/**
	 * Debug Mode: print unexpected received chars and stream resets on the PC console
	 */
	boolean serialEcho=false;
	
	public XModem1K(ComunicationInterface port) {
		this.port=port;
		serialEcho=false;
		BLOCKSIZE=128;
	}//of constructor
	
	private void init() {
		try {
			portInputStream=port.getInputStream();
			portOutputStream=port.getOutputStream();
			if(portInputStream==null) System.out.println("this.portInputStream null");
			if(this.enableProtocol){
				in= new XModem1kInputStream(this,port.getInputStream());
				out= new XModem1kOutputStream(this, port.getOutputStream());
			}else{
				System.out.println(" ####  XMODEM is not mounted  #### ");
				in=port.getInputStream();
				out= port.getOutputStream();
			}//of the if
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}//of init
	
	public void open() throws Exception {
		// The protocol needs 8 data bits; a 7-bit port is reopened with 8 and the old value saved
		// for close.
		if(port.getProperty("DATABIT").equalsIgnoreCase("7")){
			port.close();
			System.out.println("DataBit 7 ");
			saveDatabit=port.setProperty("DATABIT", "8");
			port.open();
		}//of the if
		// in and out stay null until init runs; if the port throws, the error is printed and they
		// remain unset.
		init();
	}//of open

	@Override
	public void close() throws Exception {
		xEmptyRxBuf(WAIT_PERIOD);
		// saveDatabit is only set when open switched from 7 bits, so otherwise this passes null.
		port.setProperty("DATABIT", saveDatabit);
		port.close();
	}//of close method
	
	public OutputStream getOutputStream() throws IOException {
		return out;
	}//of getOutputStream()
	
	public InputStream getInputStream() throws IOException {
		return in;
	}//of getInputStream()

	public void addObserver(Observer o) {
		super.addObserver(o);
	}

	/**
	 * Delete a <code>Observer</code> from the <code>Observable</code>'s list
	 * of <code>Observers</code>.
	 * 
	 * @param o
	 *            the <code>Observer</code> to remove.
	 */
	public void deleteObserver(Observer o) {
		super.deleteObserver(o);
	}
	
	/**
	 * @param msecs timeout in milliseconds
	 */
	int xgetchar(int msecs) throws IOException{
		boolean exit=false;
		int ch=0;
		int timeBase=10;
		// Polls every 10 ms, so 1000 ms gives 100 empty polls, plus one more because the test is
		// post-decrement.
		int  retry=(int) (msecs/timeBase);
		while(!exit){
			if(portInputStream.available()>0 ){
				ch=portInputStream.read();
				status=GOODNEWS;
				exit=true;
			}else{
				ch=-1;
				status=TIMEOUT_ERROR;
				try {Thread.sleep(timeBase);} catch (Exception e) {System.out.println("xgetchar Exception");e.printStackTrace();}
				if(retry--==0){
					exit=true;
				}//of the if
			} //of thie if
		}//of while
		return ch;
	}
	
	/**
	 * Keeps reading until the port has nothing pending, so the value returned is the last
	 * character that arrived, not the first.
	 */
	int xgetcharWhileEmptyBuf(int msecs) throws IOException{
		int ch=0;
		do{
			ch=xgetchar(msecs);
		}while(port.getInputStream().available()>0);
		return ch;
	}	
	/**
	 * Empty the Rx Buffer completely.
	 */
	void xEmptyRxBuf(int msecs) throws IOException{
		while(portInputStream.available()>0){
			int ch= (char)xgetchar(msecs);
			if(serialEcho){
				System.out.println("Warning received buffer: unexpected char "+(char)ch+
						" of the block " +log_nBlock);
			}
		}//of while
	}

	/**
	 * 
	 * @param ch byte to write on the port
	 */
	void xputchar(int ch) throws IOException {
		portOutputStream.write(ch);
	}//
	void xputCONTROLchar(int ch) throws IOException {
		portOutputStream.write(ch);
	}	

	/**
	 * CRC-16 (polynomial 0x1021) of the first count bytes of buff
	 */
	int calcCRC(byte buff[], int count){
		int crc = 0;
		int j, i;
		for (j = 0; j < count; j++){
			// The byte is sign-extended before the shift; bits above 16 are dropped only by the
			// final mask.
			crc = crc ^ (int) buff[j] << 8;
			for (i = 0; i < 8; i++) {
				if ((crc & 0x8000)!=0)
					crc = crc << 1 ^ 0x1021;
				else
					crc = crc << 1;
			}
		}
		// Only the low 16 bits are the CRC; the caller sends high byte then low byte.
		return crc & 0xFFFF;
	}//of calcRC()
	
	void xputblock(byte[] block,int blockn, int iscrc) throws IOException{
		int size=BLOCKSIZE;
		if(BLOCKSIZE==1024 )xputchar(STX);
		else xputchar(SOH);
		xputchar(blockn);
		// Block number and its complement travel as the low byte of each int, e.g. block 1 goes as
		// 1 then 254.
		xputchar(255 - blockn);
		portOutputStream.write(block);
		// Incoming characters are discarded between the data and the CRC, so a reply for this
		// block must not arrive before the CRC is sent.
		xEmptyRxBuf(WAIT_PERIOD);
		// In checksum mode (NAK start) one byte, the sum of the data bytes, follows the block.
		if(iscrc==TRUE){ // CRC checksum 16-bit
			int crc=0;
			crc=calcCRC(block, size);
			xputchar(crc>>8);
			xputchar(crc);
		}else{ // arithmetic checksum 8-bit
			int sum=0;
			for (int i = 0; i < size; i++) sum += block[i] & 0xFF;
			xputchar(sum & 0xFF);
		}//of thie if
	}//of xputblock()
	
	/**
	 * 
	 * @param block full block buffer
	 * @param size length of the buffer data that is responsible
	 * @return the received block number, or BADNEWS on error
	 */
	int xgetblock(byte[] block, int size) throws IOException{
		int blockn=0,invblockn, c;
		log_nCharRead=0;
		status=BADNEWS;
		long crc=0, rcrc=0;
		blockn=xgetchar(WAIT_PERIOD);
		if(status!=GOODNEWS){
			return BADNEWS;
		}//of the if
		
		invblockn=xgetchar(WAIT_PERIOD);
		if(status!=GOODNEWS){
			return BADNEWS;
		}//of the if
				
		for (int i = 0; i < size; i++) {
			c = xgetchar(WAIT_PERIOD);
			log_nCharRead++;
			if(status!=GOODNEWS){
				System.out.println("Xgetblock-->ERROR while read "+log_nCharRead+" char");
				return BADNEWS;
			}//of thie if
			block[i] = (byte) c;
		}
		
		// Get CRC bytes.
		c = xgetchar(WAIT_PERIOD);
		if(status!=GOODNEWS){
			return BADNEWS;
		}//of thie if
		
		// Each int from xgetchar is already 0..255 on success, so the two bytes combine to a
		// 16-bit value.
		rcrc = c << 8;
		c = xgetchar(WAIT_PERIOD);
		if(status!=GOODNEWS){
			return BADNEWS;
		}//of thie if
		rcrc = rcrc|c;
		
		crc=calcCRC(block, size);
		// Only the low 8 bits are compared, so the check is blocknum plus its complement equal
		// 255.
		if (((byte) ~invblockn) != ((byte) blockn)){
			System.out.println("xgetblock->ERROR CRC: INVBLOCK_ERROR");
			status=INVBLOCK_ERROR;
			return BADNEWS;
		}//of the if
		
		if (crc != rcrc){
			System.out.println("xgetblock->ERROR CRC: Bad CRC");
			status=CRC_ERROR;
			return BADNEWS;
		}//of the if
		status=GOODNEWS;
		return blockn;
	}//of xgetblock()
	
	/**
	 * TX Section
	 */
	int xmodem_tx(byte[] buf, int size) throws IOException {
		int blockn = 1;
		int nchar = 0,last_char =0 ;
		int	cnt=0;
		// block_tx is set false only on CAN, so the same block is not resent; a second CAN in a
		// row ends the transfer.
		boolean block_tx=true;
		int blocksize= this.BLOCKSIZE;  //dimensione del blocco da spedire
		int offset=0; 
		ByteArrayInputStream byteArrayInputStream= new ByteArrayInputStream(buf);
		byte[] blockBuffer= new byte[this.BLOCKSIZE];
		// The third argument is a length; with offset 0 this reads the first block only.
		byteArrayInputStream.read(blockBuffer, offset, offset+this.BLOCKSIZE);

		// Wait for receiver to request file block.
		int iscrc = TRUE;
		int c;
		do{
			// Wait for client request.
			int nACKsend = 4;
			do {
				c = xgetcharWhileEmptyBuf(3000);
				// status is only set to GOODNEWS or TIMEOUT_ERROR by xgetchar, and GOODNEWS equals
				// IDLE_RX, so a received character breaks out; a timeout sends ACK, up to 4 times.
				if (status == IDLE_RX) break;
				else {
					System.out.println("send ACK");
					xputCONTROLchar(ACK);
				}
			} while (--nACKsend > 0);
			if (status != GOODNEWS) {
				System.out.println("xmodem_tx->Timeout C Not received");
				return RETRY_ERROR;
			}//of the if
			nchar++;
		}while(c!='C' && c!=NAK && nchar<50);
		
		if (nchar>=50){
			System.out.println("xmodem_tx->Abort  Wait for C, read "+nchar+" char unexpected");
			return RETRY_ERROR;
		}//of the if

		// The default is CRC.  If something other than CRC was sent, then user
		//   requested a checksum mode
		switch (c) {
		case NAK:
			iscrc = FALSE;  
			Protocol_status = PKT_TX;
			break;
		case 'C':
			iscrc = TRUE;
			Protocol_status = PKT_TX;
			break;
		default:
			break;
		}//of thie switch

		int retrycnt=0;
		int savesize=size;
		while (size > 0  ){
			if (block_tx == true) {
				xputblock(blockBuffer, blockn, iscrc);
			}//of thie if
			
			ProtocolData d= new ProtocolData();
			d.setMessageState("Download in progress");
		    // Progress is only reported in 1024-byte mode and every 5th block;
		    // blockn*1024/savesize gives e.g. 5*1024/10240 = 50 percent.
		    if(blocksize==1024 && blockn%5==0){
			    d.setMessageState("Download in progress... "+blockn*1024+" / "+savesize+" Kb");
				double prog1= ((double)blockn*1024d)/savesize;
				int progress=(int) (prog1*100d);
				d.setUploadFWProgressState(progress);
			    setChanged();
				notifyObservers(d);
				System.out.print(""+blockn+" ");
		    }//of the if
		    if(blocksize==1024 && blockn%100==0) System.out.println("");
			if(blocksize==1024 && blockn>=(savesize/blocksize) ){
				System.out.print(""+blockn+" ");
				d.setMessageState("Done");
			}//of the if

			
			// Look for ACK or NAK on this packet			
			c = xgetchar(12000);
			if (status != GOODNEWS  || (c==CAN && last_char==CAN )  ){
				System.out.println("xmodem_tx->Timeout: ACK not received su putblock "+blockn);
				return RETRY_ERROR;
			}//of the if
			block_tx=false;
			if (c == ACK){
				offset+=this.BLOCKSIZE;
				block_tx=true;//in caso di ACK invio il prossimo blocco
				size -=blocksize;
				// The last block is not reread; a short final read leaves old bytes in the buffer,
				// but flush always pads to whole blocks.
				if (size > 0) byteArrayInputStream.read(blockBuffer, 0, this.BLOCKSIZE);
				++blockn;
				retrycnt=0;
			}else if (c == NAK){
				block_tx=true;//riprovo a spedire il blocco
				cnt++;
				System.out.println("xmodem_tx->Rx NAK package  "+blockn);
				if (cnt>=10){
					System.out.println("xmodem_tx->Abort   read "+cnt+" NAK");
					return RETRY_ERROR;
				}//of the if
			}else if (c == CAN){
				last_char =CAN;
				System.out.println("xmodem_tx->Rx CAN package  "+blockn);
			}else {
				block_tx=true;//riprovo a spedire il blocco
				System.out.println("xmodem_tx->Wait for ACK, NAK or CAN. RX char non atteso "+c);
			}
			// retrycnt resets on each ACK, so this limits tries for one block, not the whole
			// transfer.
			if (retrycnt++>20){
				System.out.println("xmodem_tx->ERROR package send after "+retrycnt+" times");
				return BADNEWS;
			}
		}
	
		// Send EOT and wait for ACK. (Twenty tries)
		nchar = 0;
		do {
			xputCONTROLchar(EOT);
			c = xgetchar(10000);
			if (status != GOODNEWS) {
				System.out.println("xmodem_tx->Timeout EOT: ACK not received");
				return RETRY_ERROR;
			}//of the if
			nchar++;
		} while (c != ACK && nchar<20);
		if (nchar>=20){
			System.out.println("xmodem_tx->Abort  Wait for ACK on EOT, read "+nchar+" char unexpected");
			return RETRY_ERROR;
		}//of thie if
		Protocol_status = IDLE_RX; //Then 'transmission' is complete
		return GOODNEWS;
	}//of mxodem_tx()
	
	/**
	 * RX section
	 */
	int xmodem_rx(ByteArrayOutputStream byteArrayOutputStream) throws IOException {
		int nchar;
		int bsize;
		int  blocknum;
		int retry, cnt;
		int	offset=0, sizep=0 ;
		int c =0;		
		cnt = 0;
		nchar= 0;
		retry = 0;
		Protocol_status = IDLE_RX;
	
		// Try for more than 10 seconds waiting for SOH.
		do {
			// Sends 'C' to ask for CRC mode and repeats it until SOH or STX arrives; 5 timeouts of
			// 3 s or 2100 other characters give up.
			xputCONTROLchar('C');
			c= xgetchar(3000);
			if(status==TIMEOUT_ERROR) retry++;
			else if (c==SOH || c==STX ) ;//OK do nothing
			else nchar++;
			if(retry>=5 || nchar>=2100 ){
				System.out.println("xmodem_rx->Abort  Wait for SOH STX on C, read "+nchar+" char unexpected and "+retry+"times");
				Protocol_status = ABORT_PROT;
			}//of the if
		} while ((Protocol_status!=ABORT_PROT) && (c!= SOH) && (c!= STX));
		
		if (Protocol_status==ABORT_PROT) {
			return RETRY_ERROR;
		}//of the if
		Protocol_status=START_PKT_RX; 
		
		// Any start character other than SOH was STX here, so the default means a 1024-byte block.
		switch (c) { //SOH 128 byte e STX 1024 byte
		case SOH:
			bsize = 128;
			break;
		default:
			bsize = 1024;
		}//of the switch statement

		blocknum = 1;
		retry = 0;
		sizep = 0;
		// Sized for the larger block, since SOH and STX blocks may be mixed in one transfer.
		byte[] buffer=new byte[1024];
		int count=0;
		for (;;) {
			int oks=0;
			if(retry++>100){
				System.out.println("xmodemRx->ERROR getBlock timeout after "+retry+" times");
				return RETRY_ERROR;
			}//of the if
			int rxBlocknum = xgetblock(buffer, bsize);
			if (rxBlocknum ==blocknum && status == GOODNEWS ) {
				if(bsize==1024 ){
					count++;		
					ProtocolData d= new ProtocolData();
					if(bsize==1024 && count%10==0){
					    d.setDownloadState(count);
					    setChanged();
						notifyObservers(d);
					}//of the if
				}//of the if
				retry = 0;
				byteArrayOutputStream.write(buffer, 0, bsize);
				offset+=bsize;
				sizep+=bsize;
				// Block numbers wrap at 255 back to 0, as on the wire.
				blocknum = (blocknum + 1) & 0xFF;
				this.log_nBlock=(char) blocknum;
				xputCONTROLchar(ACK);
				Protocol_status = PKT_RX;
			} else if (status!=0){
				// Drains the line until a timeout so the sender's block is fully discarded before
				// NAK.
				do{
					xgetchar(1000);
				}while(status==GOODNEWS);
				System.out.println("xmodemRx->TX NAK!");
				xputCONTROLchar(NAK);
				Protocol_status = NAK_PKT_RX;
			} else if (rxBlocknum < blocknum) {
				xputCONTROLchar(ACK);//e' un pacchetto gia' ricevuto, ottengo ACK nuovamente
				Protocol_status = PKT_RX;			
			} else {
				// block number ahead of the expected one: abort the transfer
				System.out.println("xmodemRx->TX CAN ");
				for(int i=0;i<10;i++)xputCONTROLchar(CAN);
				System.out.println("xmodem_rx->Abort  Received 2 CAN");
				return RETRY_ERROR;
			}
			cnt=0;
			nchar=0;
			// After ACK or NAK the next character must be SOH, STX or EOT; each timeout sends NAK,
			// over 10 of them aborts.
			if (Protocol_status == PKT_RX) {
				do {
					c = xgetchar(WAIT_PERIOD);
					nchar++;
					if (c==SOH || c==STX ||c==EOT) oks=1;
					else oks=0;
					if(status!=GOODNEWS) {
						System.out.println("xmodemRx->TX NAK ");
						xputCONTROLchar(NAK);
						cnt++;
					}//of the if
					
					if (cnt >10 || nchar>=2100){
						System.out.println("xmodemRx-PKT_RX->Reader does not respond after 10 times");
						return RETRY_ERROR;
					}else if(status==GOODNEWS && oks==1){
						break;
					}//of the if
				}while(oks!=1);//of do-while cycle
			} else if (Protocol_status == NAK_PKT_RX) {
				do {
					c = xgetchar(WAIT_PERIOD);
					nchar++;
					if (c==SOH || c==STX ||c==EOT) oks=1;
					else oks=0;
					if(status!=GOODNEWS) {
						System.out.println("xmodemRx->TX NAK ");
						xputCONTROLchar(NAK);
						cnt++;
					}//of the if
					
					if (cnt >10 || nchar>=2100 ){
						System.out.println("xmodemRx-NAK_PKT_RX->Reader does not respond after 10 times");
						return RETRY_ERROR;
					}else if(status==GOODNEWS && oks==1)break;
				}while(oks!=1);//of do-while cycle
			}//of the if
			
			switch (c) { //SOH 128 byte e STX 1024 byte
			case SOH:
				bsize = 128;
				Protocol_status = START_PKT_RX;
				break;
			case STX:
				bsize = 1024;
				Protocol_status = START_PKT_RX;
				break;
			case EOT:
				// Tests the object's BLOCKSIZE, not the block size just received.
				if(BLOCKSIZE==1024 ){
					ProtocolData data= new ProtocolData();
					data.setMessageState("Downloaded");
					setChanged();
					notifyObservers(data);
				}//of the if
				xputCONTROLchar(ACK);
				Protocol_status = IDLE_TX; 
				break;
			default:
				System.out.println("xmodemRx->Unexpected Characher: I'm waiting for SOH, STX, EOT");
				return SPURIOUSCHAR_ERROR;
			}//of the switch
			if (c == EOT) {
				break;
			}//of the if
		}//of  for global cycle
		status =GOODNEWS;
		return GOODNEWS;
	}//of xmodem_rx
  
	/**
	 * 
	 * INPUT STREAM 
	 */
	static class XModem1kInputStream extends InputStream {
		InputStream in;
		Integer len;
		ByteArrayOutputStream byteArrayOutputStream;
		byte[] buf;
		int offset;
		int bufLen;
		private final XModem1K xmodem;
		public XModem1kInputStream(XModem1K xmodem, InputStream in) {
			this.xmodem = xmodem;
			this.len=new Integer(this.xmodem.BLOCKSIZE);
			byteArrayOutputStream=new ByteArrayOutputStream();
			buf=null; 
			offset=0; 
			bufLen=0;
			this.in=in;
		}//of constructor

		public int available() throws IOException {
			return (bufLen-offset);
		}
		
		public void close() throws IOException {
			in.close();
		}
		
		public void mark(int readlimit) {
			in.mark(readlimit);
		}
		
		public boolean markSupported() {
			return in.markSupported();
		}
		
		public int read() throws IOException {
			if(this.available()==0){
				byteArrayOutputStream.reset();
				// Each time the buffer is used up, a whole new XMODEM transfer is received into
				// it.
				this.xmodem.status = this.xmodem.xmodem_rx(byteArrayOutputStream);
				if(this.xmodem.status != this.xmodem.GOODNEWS) {
					System.out.println("####RX the status is "+this.xmodem.status+"##");
					System.out.println("- TIMEOUT_ERROR = 1\n- CRC_ERROR = 2 \n- INVBLOCK_ERROR = 3\n- NO_SOHSTX_ERROR = 4\n- MISSED_BLOCK_ERROR =  5\n- SPURIOUSCHAR_ERROR = 6\n- RETRY_ERROR = 7" );
					throw new IOException("XModem1K.read()->BADNEWS");
				}//of the if
				buf = byteArrayOutputStream.toByteArray();
				bufLen = buf.length;
				// Data after the last '\r' in the received file is hidden from read(); if there is
				// no '\r', the whole buffer is kept.
				for(int i=buf.length-1; i>=0; i--) {
					if(buf[i]=='\r'){
				  		bufLen=i+1; 
						break;
					}//of the if
				}//of the for
				offset = 0;
			}//of the if
			// Bytes are returned in 0..255, as InputStream.read requires.
			return buf[offset++] & 0xFF;
		}//of read()
		
		/**
		 * The array reads give the decoded data, as read() does: what is buffered, after a new
		 * transfer when nothing is.
		 */
		public int read(byte[] b) throws IOException {
			return read(b, 0, b.length);
		}
		
		public int read(byte[] b, int off, int len) throws IOException {
			if (len == 0) return 0;
			b[off] = (byte) read();
			int n = Math.min(len - 1, available());
			System.arraycopy(buf, offset, b, off + 1, n);
			offset += n;
			return n + 1;
		}
		
		public void reset() throws IOException {
			if (this.xmodem.serialEcho) System.out.println("Reset()");
			byteArrayOutputStream.reset();
			bufLen=0;
			offset=0;
		}
		
		public long skip(long n) throws IOException {
			return in.skip(n);
		}
	}
	
	/**
	 * 
	 * OUTPUT STREAM 
	 */
			
	static class  XModem1kOutputStream extends OutputStream {
		OutputStream out;
		ByteArrayOutputStream byteArrayOutputStream;
		int offset; 
		private final XModem1K xmodem;
		public XModem1kOutputStream(XModem1K xmodem, OutputStream out) {
			this.xmodem = xmodem;
			byteArrayOutputStream=new ByteArrayOutputStream();
			offset=0;
			this.out=out;
		}
		
		public void write(int b) throws IOException {
			byteArrayOutputStream.write(b);
			offset++;
		}
		
		public void write(byte[] b) throws IOException {
			write(b, 0, b.length);
		}
		
		public void write(byte[] b, int off, int len) throws IOException {
			if (b == null)  throw new NullPointerException();
			if ((off < 0) || (off > b.length) || (len < 0)|| ((off + len) > b.length) || ((off + len) < 0)) throw new IndexOutOfBoundsException();
			else if (len == 0) return;
			for (int i = 0; i < len; i++) write(b[off+i]);
		}
		
		/**
		 * Pads the buffered data to a whole block and sends it with XMODEM.
		 */
		public void flush() throws IOException {
			try {
				// Always pads with zeros to the next multiple of BLOCKSIZE. A size that is already
				// a multiple still gets one whole extra zero block, e.g. 256 bytes with BLOCKSIZE
				// 128 become 384.
				byteArrayOutputStream.write(new byte[this.xmodem.BLOCKSIZE-byteArrayOutputStream.size()%this.xmodem.BLOCKSIZE]);
				//trmt data
				this.xmodem.status = this.xmodem.xmodem_tx(byteArrayOutputStream.toByteArray(), byteArrayOutputStream.size());
			} catch (Exception e) {
				e.printStackTrace();
				// A failed write is a failed transfer, whatever the last status was.
				this.xmodem.status = this.xmodem.BADNEWS;
			}
			if(this.xmodem.status!=this.xmodem.GOODNEWS) {
				System.out.println("status "+this.xmodem.status);
				System.out.println("##TX the status is BADNEWS ##");
				throw new IOException("XModem1K.write()->BADNEWS");
			}//of the if
			reset();
		}//of the flush()
		
		public void close() throws IOException {/*do nothing*/}
		void reset(){
			byteArrayOutputStream.reset();
			offset=0; 
		}
	}//of class XModem1kOutputStream

	@Override
	public String setProperty(String key, String value) {
		// Any value except "1024" selects 128-byte blocks; streams read BLOCKSIZE when they use
		// it, so a change affects the next transfer.
		if(key.equals("BLOCKSIZE")){
			if(value.equals("1024"))this.BLOCKSIZE=1024;
			else this.BLOCKSIZE=128;
		}//of the if
		return null;
	}

	@Override
	public String getProperty(String key) {
		return null; //currently not implemented
	}//of getProperty

	@Override
	public String sendReceive(String cmd) throws Exception {
		throw new UnsupportedOperationException("method sendReceive not supported by XModem1k class");
	}
	
	
}//of XModem1K class
