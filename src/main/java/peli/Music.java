/*
 * Loads a fixed list of WAV files into OpenAL buffers, with one source per file at the same index,
 * and plays sounds by that index. execute must run first: it creates the OpenAL context, loads the
 * data, sets the listener and looks up each named sound's index. cleanUp deletes sources and
 * buffers and destroys the context. Sound plays only while isSoundOn, which flipSound toggles.
 * playSound sets the source gain to the current volume before playing.
 */
package peli;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Random;

import org.lwjgl.BufferUtils;
import org.lwjgl.LWJGLException;
import org.lwjgl.openal.AL;
import org.lwjgl.openal.AL10;
import org.lwjgl.util.WaveData;

/**
 * This class plays and stores all sound effects.
 *
 */

public class Music 
{
	private Random rand=new Random();
	private long lastTime=0;
	private long timeInterval=0;
	private ArrayList<Explosion> posahdukset;
	private ArrayList<Sekvenssi> sekvenssit=new ArrayList<Sekvenssi>();
	/**
	 * Order here fixes every buffer and source index; the *Pos fields and getFilePosition return
	 * positions in this array.
	 */
	private String[] fileet={"Sounds/explosion1.wav","Sounds/explosion2.wav","Sounds/explosion3.wav","Sounds/explosion4.wav",
			"Sounds/explosion5.wav","Sounds/explosion6.wav","Sounds/explosion7.wav","Sounds/powershot.wav","Sounds/normalshot.wav",
			"Sounds/TDopen1.wav","Sounds/TDopen2.wav","Sounds/ambience.wav","Sounds/TDclose.wav"};
	int ambientPos,powerPos,normalPos,TDopen1Pos,TDopen2Pos;
	private int TDclosePos;
	
	private int timeBetweenBeats=787;
	private long startTime;
	
	private boolean isSoundOn=false;
	private float volume=1.0f;
	
	/**
	 * One OpenAL name per file, so buffer i and source i both belong to fileet[i].
	 */
	IntBuffer buffer=BufferUtils.createIntBuffer(fileet.length);
	IntBuffer source=BufferUtils.createIntBuffer(fileet.length);
	// Position of the source sound.
	FloatBuffer sourcePos = BufferUtils.createFloatBuffer(3*fileet.length);
	// Velocity of the source sound.
	FloatBuffer sourceVel = BufferUtils.createFloatBuffer(3*fileet.length);
	// Position of the listener.
	FloatBuffer listenerPos = BufferUtils.createFloatBuffer(3).put(new float[] { 0.0f, 0.0f, 0.0f });
	// Velocity of the listener.
	FloatBuffer listenerVel = BufferUtils.createFloatBuffer(3).put(new float[] { 0.0f, 0.0f, 0.0f });
	// Orientation of the listener. (first 3 elements are "at", second 3 are "up")
	FloatBuffer listenerOri=BufferUtils.createFloatBuffer(6).put(new float[] 
			{0.0f,0.0f,-1.0f,0.0f,1.0f,0.0f});

	/**
	 * Returns the index of the first file whose path contains name, or -1. For example,
	 * "explosion3" gives 2.
	 */
	private int getFilePosition(String name)
	{
		int paikka=0;
		for (String s:fileet)
		{
		if (s.contains(name)) return paikka;
		paikka++;
		}
		return -1;
	}
	
	Music()
	{
		// The put calls left each buffer's position at its end; flip rewinds it so alListener
		// reads from the first float.
		listenerPos.flip();
		listenerVel.flip();
		listenerOri.flip();
	}

	/**
	 * Fills buffer i from fileet[i], then binds source i to it with pitch 1 and the current
	 * volume. A missing file or a failed buffer generation returns AL_FALSE at once.
	 */
	int loadALData() 
	{ // Generate a buffer.
		
		AL10.alGenBuffers(buffer); 
		
		if (AL10.alGetError() != AL10.AL_NO_ERROR) 
		return AL10.AL_FALSE;
		
		FileInputStream fin=null;

		int bufferPos=0;
		for (String nimi:fileet)
		{
		
			try {
		      fin = new FileInputStream(nimi);
		    } catch (FileNotFoundException ex) { ex.printStackTrace(); return AL10.AL_FALSE;}
		    
		    WaveData waveFile = WaveData.create(new BufferedInputStream(fin)); 
		    // WaveData has already read the stream, so only closing remains, and a failed close is
		    // ignored.
		    try { fin.close(); } catch (IOException e) {/*do nothing*/}
		
	// Load the WAV file into the buffer.
		
		AL10.alBufferData(buffer.get(bufferPos), waveFile.format, waveFile.data,
		
		waveFile.samplerate); waveFile.dispose();
		
		bufferPos++;
		}
	// Bind the buffer with the source.
		AL10.alGenSources(source);

		bufferPos=0;
		
		for(String s:fileet)
		{
		AL10.alSourcei(source.get(bufferPos), AL10.AL_BUFFER,buffer.get(bufferPos) );
		AL10.alSourcef(source.get(bufferPos), AL10.AL_PITCH, 1.0f );
		AL10.alSourcef(source.get(bufferPos), AL10.AL_GAIN, volume );
		AL10.alSource (source.get(bufferPos), AL10.AL_POSITION, sourcePos );
		AL10.alSource (source.get(bufferPos), AL10.AL_VELOCITY, sourceVel );
		AL10.alSourcei(source.get(bufferPos), AL10.AL_LOOPING, AL10.AL_FALSE );
	
		
		// Only the ambience source loops; every other source plays once per call.
		if (s=="Sounds/ambience.wav") AL10.alSourcei(source.get(bufferPos),AL10.AL_LOOPING, AL10.AL_TRUE);
		
		bufferPos++;
		}
		
		// Do another error check and return.
		
		if (AL10.alGetError() == AL10.AL_NO_ERROR) return AL10.AL_TRUE;
		return AL10.AL_FALSE;
		
		}

	void setListenerValues() 

	{ AL10.alListener(AL10.AL_POSITION, listenerPos);
	AL10.alListener(AL10.AL_VELOCITY, listenerVel);
	AL10.alListener(AL10.AL_ORIENTATION, listenerOri); 

	}

	void killALData() { 
	AL10.alDeleteSources(source);
	AL10.alDeleteBuffers(buffer); } 


	
	public void execute() 
	{
		try {
			AL.create();
		} catch (LWJGLException le) 
		{
			le.printStackTrace();
			return;
		}
	// Reading the error clears any pending one, so the checks in loadALData see only errors from
	// their own calls.
	AL10.alGetError();
	posahdukset=new ArrayList<Explosion> ();

	//Generate the buffer data. If it returns false, exit.
	if (loadALData() == AL10.AL_FALSE) 
	{ 
    	System.out.println("Error loading data.");
		return; 
	}

	setListenerValues();
	
	//look up the source positions of the named sounds
	ambientPos=getFilePosition("Sounds/ambience.wav");
	powerPos=getFilePosition("Sounds/powershot.wav");
	normalPos=getFilePosition("Sounds/normalshot.wav");
	TDopen1Pos=getFilePosition("Sounds/TDopen1.wav");
	TDopen2Pos=getFilePosition("Sounds/TDopen2.wav");
	TDclosePos=getFilePosition("Sounds/TDclose.wav");
	}
	
	/**
	 * Volume moves in 0.1 steps within 0 to 2. Float residue near zero snaps to 0, and a new level
	 * reaches a source only on its next playSound.
	 */
	public void turnVolumeDown()
	{
		volume-=0.1f;
		if (volume<0.001) volume=0.0f;
	}
	
	public void turnVolumeUp()
	{
		volume+=0.1f;
		if (volume>2.0f) volume=2.0f;
	}

	public float getVolume()
	{
		return volume;
	}
	
	public void cleanUp()
	{
		killALData();
		AL.destroy();
	}
	
	/**
	 * Plays by raw index without updating the gain; an index at or past the list length is
	 * ignored.
	 */
	public void playMusic(int type)
	{
		if (isSoundOn==false) return;
		if (type<fileet.length) AL10.alSourcePlay(source.get(type));
	}

	public void checkSequences()
	{
		for (Sekvenssi s:sekvenssit)
		s.checkSequence(posahdukset);

	}
	
	/**
	 * Starts the looping ambience when sound is on; playSoundLoop keeps it from restarting on
	 * every call.
	 */
	public void Live()
	{
		playMusic();
		}


	public long getExplosionDelay(Explosion e)
	{
		return 1;
	}
	
	public void flipSound()
	{
		if (isSoundOn) isSoundOn=false;
		else isSoundOn=true;
	}
	
	public boolean getSound()
	{
		return isSoundOn;
	}
	
	/**
	 * -1, which getFilePosition returns for an unknown name, is skipped. For a source already
	 * playing, alSourcePlay restarts it.
	 */
	public void playSound(int pos)
{
	if (pos==-1) return;
	AL10.alSourcef(source.get(pos), AL10.AL_GAIN, volume );
	AL10.alSourcePlay(source.get(pos));
}

public void playMusic()
{
	if (ambientPos==-1) return;
	if (isSoundOn) playSoundLoop(ambientPos);
}

public void playSoundEffect(String s, float x, float y)
{
	if (isSoundOn==false) return;
	// Explosion names map to a file by substring; an unmatched one such as "explosion9" gives -1
	// and falls back to index 0.
	if (s.startsWith("explosion"))
	{
		int fp=getFilePosition(s);
		if (fp==-1) fp=0;
		playSound(fp);
		
	}
	// Powershot goes through the playing-state check so a sound still in progress is not cut off;
	// the other names restart their source.
	if (s=="Powershot") playSoundLoop(powerPos);
	if (s=="shoot2") playSound(normalPos);
	if (s=="shoot3") playSound(normalPos);
	if (s=="TDopen") playSound(TDopen1Pos);
	if (s=="TDopen2") playSound(TDopen2Pos);
	if (s=="TDopen3") playSound(TDopen1Pos);
	if (s=="TDclose") playSound(TDclosePos);

}
/**
 * Starts source i only when OpenAL reports it is not already playing.
 */
private void playSoundLoop(int i)
{
	if(AL10.alGetSourcei(source.get(i), AL10.AL_SOURCE_STATE)==AL10.AL_PLAYING) return;
	else playSound(i);
	
}
}
