/*
 * Uses a real Music object to check that an effect stays unplayed until sound is switched on and
 * that volume stops at 2 and at 0.
 */
package peli;

import static org.junit.Assert.*;

import org.junit.Test;
import org.lwjgl.openal.AL10;

//OpenAL Softin äänetön laite (ALSOFT_DRIVERS=null, pom.xml)
public class MusicTest {

	@Test
	public void soundPlaysWhenOnAndVolumeStaysInRange() {
		Music m = new Music();
		m.execute();
		m.playSoundEffect("shoot2", 0, 0);
		// AL_INITIAL means the source has never played, because sound starts off.
		assertEquals(AL10.AL_INITIAL, AL10.alGetSourcei(m.source.get(m.normalPos), AL10.AL_SOURCE_STATE));
		m.flipSound();
		m.playSoundEffect("shoot2", 0, 0);
		assertEquals(AL10.AL_PLAYING, AL10.alGetSourcei(m.source.get(m.normalPos), AL10.AL_SOURCE_STATE));
		for (int i = 0; i < 30; i++) m.turnVolumeUp();
		assertEquals(2f, m.getVolume(), 0);
		for (int i = 0; i < 30; i++) m.turnVolumeDown();
		assertEquals(0f, m.getVolume(), 0);
		m.checkSequences();
		m.cleanUp();
	}
}
