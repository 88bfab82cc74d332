/*
 * Drives EventBatch particles from one emitter record and emitter definition 0, both written into
 * the static tables the batch reads. The first test checks the emission count per millisecond,
 * movement under a constant force, the colour ramp, recycling 750 ms after the last refresh, and
 * that the pool hands back the same batch and particles. The second test places particles against
 * a one-plane world and checks which ones collision removes. The last test checks one text-input
 * character rule.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ParticleTest {

	// A model's emitter record, its corners written as the model's attach writes them: the triangle
	// (100, -100, 100), (300, -100, 100), (100, -100, 300), whose normal points up (-y).
	static Object[] emitter() {
		// Each coordinate is stored multiplied by the factor tied to its slot, the form in which
		// the particle code reads the record; the factors must stay as they are or the corners
		// read differently.
		int[] ints = new int[13];
		ints[0] = 100 * -544220467;
		ints[1] = -100 * 996237045;
		ints[11] = 100 * 1555099781;
		ints[6] = 300 * -1256256567;
		ints[8] = -100 * 1537220749;
		ints[10] = 100 * -1290275539;
		ints[7] = 100 * 1072683469;
		ints[9] = -100 * 353249725;
		ints[12] = 300 * 35901195;
		return new Object[] { ints, null, new byte[] { 5 } };
	}

	// Emitter definition 0: 1000 particles a second that live 1000 ms at speed 1 << 19, coloured 0xff102030 with
	// red rising by 256 (a step of the colour's byte) a ms, and under template 7's constant force of 1000 down.
	static void define() {
		int[] ints = new int[48];
		ints[47] = -1 * 810134351;
		ints[12] = 1000;
		ints[19] = ints[20] = 1000;
		ints[23] = ints[24] = 1 << 19;
		ints[27] = 0xff102030;
		ints[41] = 1 * -1561085577;
		ints[26] = 1000 * 1786535109;
		ints[37] = 256 * -1028699633;
		// Row 0 is definition 0; its int[] { 7 } names force template 7, and the seven-flag array
		// goes with it.
		Definitions.entries = new Object[][] { { ints, null, new int[] { 7 }, null, new boolean[7], null, null } };
		int[] force = new int[12];
		force[11] = 1000 * 611793591;
		ParticleTemplates.entries = new Object[][] { { force } };
		// Registers template id 7 to template row 0, so the definition's 7 reaches the force array
		// above.
		DefinitionRegistry.definitions.insert(new IntHolder(0), 7);
	}

	@Test
	void batchEmitsMovesAndRampsParticlesThenRecyclesUnrefreshed() {
		define();
		SoftwareSink sink = new SoftwareSink(null, 16, 16, null);
		Object[][] emitters = { emitter() };
		// Time 0 and true take a batch from the pool; the later obtain at 800 must return this
		// same object.
		EventBatch batch = EventBatch.obtain(0, true);
		batch.refresh(sink, 16, emitters, null, false);
		assertTrue(batch.update(sink, 16));
		// 1000 a second over 16 ms gives 16 particles in the first handle list.
		assertEquals(16, ((LinkNodeList) batch.collectHandles()[0]).size(), "16 ms at 1000 a second");
		Particle first = batch.particles[0];
		// Positions carry 12 fraction bits, so shifting by 12 gives the triangle's y of -100.
		assertEquals(-100, first.positionY >> 12);
		int x = first.positionX;

		// A second refresh at 32 emits 16 more, giving 32, and moves the first particles on by 16
		// ms.
		batch.refresh(sink, 32, emitters, null, false);
		assertTrue(batch.update(sink, 32));
		assertEquals(32, ((LinkNodeList) batch.collectHandles()[0]).size());
		// the force turns velocity -32767 into -16767; 16 ms at speed 1 << 19 move (v << 21 >> 23) a ms
		assertEquals((-100 << 12) + ((long) -16767 << 21 >> 23) * 16, first.positionY);
		assertEquals(x, first.positionX, "no sideways force");
		// 256 a ms over 16 ms is 4096, which is 16 steps of 256, so red goes from 0x10 to 0x20.
		assertEquals(0xff202030, first.color, "red up by 16 steps");

		Particle last = batch.particles[31];
		// The last refresh was at 32, so the update at 783 is 751 ms later, past the 750 ms limit;
		// update returns false and the batch closes.
		assertFalse(batch.update(sink, 32 + 751), "recycled 750 ms after its last refresh");
		assertTrue(batch.closed);
		assertNull(batch.particles[0]);
		assertEquals(0, ((LinkNodeList) batch.collectHandles()[0]).size());

		assertSame(batch, EventBatch.obtain(800, true), "the pool hands the batch out again");
		batch.refresh(sink, 816, emitters, null, false);
		batch.update(sink, 816);
		assertEquals(16, ((LinkNodeList) batch.collectHandles()[0]).size(), "and it emits again");
		// Particle 31 was released last and comes back first, so it fills slot 0.
		assertSame(last, batch.particles[0], "particles come back from the released ones, last first");
	}

	@Test
	void collisionsListParticlesOverTheGroundAndReleaseThoseOffTheMap() {
		define();
		SoftwareSink sink = new SoftwareSink(null, 16, 16, null);
		EventBatch batch = EventBatch.obtain(0, true);
		batch.refresh(sink, 16, new Object[][] { emitter() }, null, false);
		batch.update(sink, 16);
		// one plane of 8 by 8 tiles of 128 (a shift of 7), its ground at -100
		int[] ints = new int[12];
		// The shift of 7 makes tiles 128 units wide, so eight tiles end at 1024, the x given to
		// particle 0 below.
		ints[2] = 7 * 1108925047;
		ints[11] = 8 * 1448307303;
		ints[10] = 8 * 553052259;
		ints[6] = 1 * 510320569;
		Object[] world = new Object[27];
		world[0] = ints;
		world[6] = new HeightLayer[] { CameraTest.ground() };
		world[26] = new Object[1][8][8][];
		batch.particles[0].positionX = 1024 << 12;
		batch.particles[1].positionY = -1200 << 12;
		batch.checkCollisions(world, sink);
		// 16 particles minus the two removed leave 14.
		assertEquals(14, ((LinkNodeList) batch.getHandles()[0]).size());
		assertNull(batch.particles[0], "off the map");
		assertNull(batch.particles[1], "more than 8 << 7 over the top plane");
		Particle kept = batch.particles[2];
		// Shifting by 19 is 12 fraction bits plus 7 for the tile, giving the tile index under the
		// particle.
		assertEquals(0, ((byte[]) ((Object[][][][]) world[26])[0][kept.positionX >> 19][kept.positionZ >> 19][2])[0], "the ground cell under it is made");
	}

	@Test
	void textInputTakesLettersAndRefusesControlCharacters() {
		assertTrue(FrameProcessor.isAllowedChar(0, 'a'));
		assertFalse(FrameProcessor.isAllowedChar(0, '\n'));
	}
}
