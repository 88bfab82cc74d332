/*
 * Tests script opcode handlers on frames built by frame(), which pushes its arguments onto the int
 * stack, and read back through pointer() and top(). Many handlers read static tables, so each test
 * that replaces one restores it in a finally block. Most handlers take a guard argument: the tests
 * check that the expected guard value does the work and that another value does nothing, returns
 * early or throws. Small loaders wrap an ObjectCache the way the definition lookups read it.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jaclib.memory.heap.NativeHeap;
import org.junit.jupiter.api.Test;

// The client-script handlers, each on a frame laid out as they read it: [0][5] the int stack pointer (times
// -590048505), [15] the int stack, [0][0] the string stack pointer (times 991242445), [2] the string stack.
class ScriptTest {

	private static Object[] frame(int... ints) {
		// Only eight int slots and four string slots exist, so a frame takes at most eight pushed
		// values.
		Object[] frame = new Object[16];
		frame[0] = new int[6];
		frame[2] = new Object[4];
		frame[15] = new int[8];
		for (int value : ints) {
			((int[]) frame[15])[pointer(frame)] = value;
			((int[]) frame[0])[5] -= 1425642825;
		}
		// Each value is written at pointer() and the stored word is then changed so that pointer()
		// reads one more; frame(6, 7) leaves a pointer of 2.
		return frame;
	}

	private static int pointer(Object[] frame) {
		return ((int[]) frame[0])[5] * -590048505;
	}

	private static int top(Object[] frame) {
		// Reads the slot just below the pointer, so on an empty stack it indexes -1 and throws.
		return ((int[]) frame[15])[pointer(frame) - 1];
	}

	// A definition loader as ResourceCache.lookupOrCreate reads it, holding one definition whose int field
	// at index is stored times multiplier.
	private static Object[] loader(int id, int index, int stored) {
		// The array is just long enough to hold the one field at index.
		int[] fields = new int[index + 1];
		fields[index] = stored;
		ObjectCache cache = new ObjectCache(8);
		cache.put(new Object[] { fields }, id);
		return new Object[] { null, cache, null };
	}

	@Test
	void opsMultiplySetAComponentFlagAndReadAComponentField() {
		Object[] frame = frame(6, 7);
		Ops.pushProduct(frame, 19608);
		assertEquals(1, pointer(frame));
		assertEquals(42, top(frame));
		// With guard 0 the call is only checked not to throw.
		Ops.pushProduct(frame(6, 7), 0);

		Object[] component = { new int[42], null, null };
		Object[] flags = new Object[27];
		flags[26] = new boolean[14];
		frame = frame(1);
		// Pops the 1 and sets flag 5 of the record's flags at [26]; popping 0 clears it again.
		Ops.storeFlag(0, null, frame, flags);
		assertTrue(((boolean[]) flags[26])[5]);
		assertEquals(0, pointer(frame));
		Ops.storeFlag(0, null, frame(0), flags);
		assertFalse(((boolean[]) flags[26])[5]);

		((int[]) component[0])[41] = 77 * -227042937;
		Palette.entries = new Object[3][];
		Palette.entries[2] = new Object[] { null, null, null, null, component };
		// The packed word is group 2 in the high half and index 4 in the low half, the place of
		// component in Palette.entries.
		frame = frame(2 << 16 | 4);
		Ops.loadWord(2, frame);
		assertEquals(77, top(frame));
		assertEquals(1, pointer(frame));
		assertSame(component, ObjectFactory.find(true, 2 << 16 | 4));
		// A wrong guard ends in an ArithmeticException, which the handler wraps in a
		// RuntimeException.
		assertInstanceOf(ArithmeticException.class, assertThrows(RuntimeException.class, () -> Ops.loadWord(0, frame(2 << 16 | 4))).getCause());
	}

	@Test
	void stateHolderPopsAComponentHashAndValueUnlessTold() {
		Object[] frame = frame(1, 2, 3);
		// true leaves all three values, false pops them, and requireState on the empty stack
		// leaves the pointer at 0.
		StateHolder.ensurePairsRequired(true, frame);
		assertEquals(3, pointer(frame));
		StateHolder.ensurePairsRequired(false, frame);
		assertEquals(0, pointer(frame));
		StateHolder.requireState(frame, true);
		assertEquals(0, pointer(frame));
	}

	@Test
	void registersPushWhetherTheStageIsFiveToNineAndASum() {
		int saved = SessionState.stage;
		try {
			Object[] frame = frame();
			// stage is stored times the same factor the tests use for it; 7 pushes 1 while 4 and
			// 10 push 0, the bounds of five to nine.
			SessionState.stage = 7 * -40456451;
			Registers.checkFlag((byte) -99, frame);
			assertEquals(1, top(frame));
			SessionState.stage = 4 * -40456451;
			Registers.checkFlag((byte) -99, frame);
			assertEquals(0, top(frame));
			SessionState.stage = 10 * -40456451;
			Registers.checkFlag((byte) -99, frame);
			assertEquals(0, top(frame));
			assertEquals(3, pointer(frame));
			// Guard 0 pushes nothing, so the pointer stays at the three pushes above.
			Registers.checkFlag((byte) 0, frame);
			assertEquals(3, pointer(frame), "another guard pushes nothing");
		} finally {
			SessionState.stage = saved;
		}

		Object[] frame = frame(2, 3);
		// Pops 2 and 3 and pushes their sum.
		Registers.sumSlots(-590048505, frame);
		assertEquals(5, top(frame));
		assertEquals(1, pointer(frame));
	}

	@Test
	void spriteRenderer2PopsItsRowAndMakesOrCopiesARecord() {
		int[] pool = Constants.values;
		Object[] saved = SpriteRenderer2.bufferB;
		// The two pool values must be reset in finally, as every later test shares
		// Constants.values.
		pool[109] = 15; // the constant pool is lost: the test names the int stack's slot and the row count
		pool[20] = ~4;
		try {
			Object[] flags = { null, null, new boolean[1] };
			Object[] frame = frame(3, 1, 2);
			// Pops all three values; with row 3 and code 0, bufferB is left as it was.
			SpriteRenderer2.renderRows(new Object[] { new int[1] }, frame, (byte) 0, flags);
			assertEquals(0, pointer(frame));
			assertSame(saved, SpriteRenderer2.bufferB);
			SpriteRenderer2.renderRows(null, frame(9, 1, 2), (byte) 1, flags);
			assertNull(SpriteRenderer2.bufferB, "a row past the count returns, and another code drops the table");
		} finally {
			pool[109] = 0;
			pool[20] = 0;
			SpriteRenderer2.bufferB = saved;
		}

		// A null source makes a new 26-slot record whose int arrays at [5] and [9] hold 128 at
		// index 9.
		Object[] made = SpriteRenderer2.newBuffer(-590048505, null);
		assertEquals(26, made.length);
		assertEquals(128, ((int[]) made[5])[9]);
		assertEquals(128, ((int[]) made[9])[9]);
		// Given a record, newBuffer copies it with fresh int arrays, so writing the copy leaves
		// the original alone.
		Object[] copy = SpriteRenderer2.newBuffer(-590048505, made.clone());
		((int[]) copy[5])[0] = 1;
		assertEquals(0, ((int[]) made[5])[0], "the copy has its own fields");
	}

	@Test
	void slotRecyclerReadsADefinitionFieldAndClears() {
		Object[] saved = EntityNode.definitions;
		// Definition 9 holds 5 in field 16, stored times the factor the handler divides by.
		EntityNode.definitions = loader(9, 16, 5 * -40456451);
		try {
			Object[] frame = frame(9);
			SlotRecycler.storeScaled(1187208789, frame);
			assertEquals(5, top(frame));
			assertEquals(1, pointer(frame));
		} finally {
			EntityNode.definitions = saved;
		}

		ActiveScene.instance = ActiveModel.instance = ActiveTexture.instance = ActiveShader.instance = "current";
		SceneState.enabled = true;
		// Clears all four current instances and turns SceneState off.
		SlotRecycler.clearStatics(0);
		assertNull(ActiveScene.instance);
		assertNull(ActiveModel.instance);
		assertNull(ActiveTexture.instance);
		assertNull(ActiveShader.instance);
		assertFalse(SceneState.enabled);

		Object[] slots = { "0", "1", "2", "3", "4", "5" };
		// With these six slots only 0 and 4 are kept.
		SlotRecycler.clearSlots(5, slots);
		assertArrayEquals(new Object[] { "0", null, null, null, "4", null }, slots);
	}

	@Test
	void scriptFrameReadsADefinitionField() {
		Object[] saved = ResolverData.source;
		// Definition 3 holds 11 in field 17; storeResult pops 3 and pushes 11.
		ResolverData.source = loader(3, 17, 11 * -798021297);
		try {
			Object[] frame = frame(3);
			ScriptFrame.storeResult(frame, 1);
			assertEquals(11, top(frame));
			assertEquals(1, pointer(frame));
		} finally {
			ResolverData.source = saved;
		}
	}

	@Test
	void utilsPopsAStringIntoAComponentAndCopiesBytes() {
		Object[] frame = frame();
		((Object[]) frame[2])[0] = "name";
		((int[]) frame[0])[0] = 1606353925;
		Object[] target = new Object[27];
		target[21] = "old";
		target[26] = new boolean[14];
		// The popped string clears the record's [21] and sets flag 13.
		Utils.processRecord(null, target, frame, -13181);
		assertEquals(0, ((int[]) frame[0])[0]);
		assertNull(target[21]);
		assertTrue(((boolean[]) target[26])[13]);
		((int[]) frame[0])[0] = 1606353925;
		// The string pointer is set again so the refusal can only come from guard 0.
		assertThrows(RuntimeException.class, () -> Utils.processRecord(null, target, frame, 0));

		// Three bytes starting at index 1 of "hello" come back as a new array.
		assertArrayEquals("ell".getBytes(), Utils.copyBytes("hello".getBytes(), 0, 3, 1));

		UiModes.defaultMode = "default";
		UiState.activeMode = "other";
		// The active mode returns to the default and the counter takes its reset value.
		Utils.resetState((byte) -5);
		assertEquals("default", UiState.activeMode);
		assertEquals(-1968940467, UiCounters.resetValue);
	}

	@Test
	void resourceSlotReleasesItsSlotsThroughTheRecycler() {
		ResourceSlot slot = new ResourceSlot(false);
		slot.active = true;
		assertTrue(slot.isReleasable());
		slot.slots = new Object[] { "0", "1", "2", "3", "4", "5", "6" };
		// On seven slots the release keeps 0, 4 and 5, nulls the rest and ends the active state.
		slot.release();
		assertArrayEquals(new Object[] { "0", null, null, null, "4", "5", null }, slot.slots);
		assertFalse(slot.active);
		assertFalse(slot.isReleasable());
		// A slot made with true is never releasable, even while active.
		ResourceSlot kept = new ResourceSlot(true);
		kept.active = true;
		assertFalse(kept.isReleasable());
	}

	@Test
	void arrayFactory4MatchesAnIdOrAnAliasAndWraps() {
		Object[] owner = new Object[6];
		owner[0] = new int[2];
		((int[]) owner[0])[0] = 40 * 345974041;
		owner[5] = new int[] { 7, 8 };
		assertTrue(ArrayFactory4.matchesValue((byte) 0, 40, owner));
		assertTrue(ArrayFactory4.matchesValue((byte) 0, 8, owner));
		assertFalse(ArrayFactory4.matchesValue((byte) 0, 9, owner));
		// -1 never matches, and once the alias array is null only the id can match.
		assertFalse(ArrayFactory4.matchesValue((byte) 0, -1, owner));
		owner[5] = null;
		assertFalse(ArrayFactory4.matchesValue((byte) 0, 8, owner));

		// Writes a fixed value into owner[0][1].
		ArrayFactory4.initBuffer(owner, 0);
		assertEquals(-1752264343, ((int[]) owner[0])[1]);
		assertSame(owner, ArrayFactory4.createDataHolder(100, owner).data);
		assertSame(owner, ArrayFactory4.createUpdateBuffer(owner, (byte) 100).data);
		// Guard 20 throws, and the exception carries a cause.
		assertNotNull(assertThrows(RuntimeException.class, () -> ArrayFactory4.createDataHolder(20, owner)).getCause());
	}

	@Test
	void stateGuardPassesOnlyWithItsFlag() {
		StateGuard.requireFlag(false, null, null, 0, null, 0, 0, true);
		// The last argument false makes requireFlag throw an IllegalStateException, which reaches
		// the caller wrapped in a RuntimeException.
		assertInstanceOf(IllegalStateException.class, assertThrows(RuntimeException.class, () -> StateGuard.requireFlag(true, null, null, 0, null, 0, 0, false)).getCause());
	}

	@Test
	void objectLoaderMakesAnEntryForItsSourceAndRequest() {
		Object[] source = { new int[] { 0, 0 } };
		Object[] extra = new Object[1];
		// The entry keeps the source at [2] and the extra object inside its [3].
		Object[] entry = ObjectLoader.loadEntry(source, 0, extra);
		assertSame(source, entry[2]);
		assertSame(extra, ((Object[]) entry[3])[3]);
		assertEquals(0, ((int[]) entry[0])[1]);
		assertThrows(RuntimeException.class, () -> ObjectLoader.loadEntry(source, 1, extra), "another index reads past the empty table");
	}

	// A loader whose cache holds each record under its id.
	private static Object[] cached(int[] ints, Object... records) {
		ObjectCache cache = new ObjectCache(16);
		for (int id = 0; id < records.length; id++) {
			// A null record is skipped, so its id has no entry in the cache.
			if (records[id] != null) {
				cache.put(records[id], id);
			}
		}
		return new Object[] { ints, cache, null };
	}

	private static Object[] item(int param, int value) {
		IntObjectMap params = new IntObjectMap(4);
		// The value is held under the param id in the item's map at [3].
		params.insert(new IntHolder(value), param);
		return new Object[] { new int[9], null, null, params };
	}

	@Test
	void scoreCalculatorTotalsAParamOverAContainerWeightedOrNot() {
		int[] pool = Constants.values;
		Object[] savedItems = DefinitionTable.items;
		Object[] savedParams = BatchNode.params;
		pool[45] = -200; // the lost guard that ResourceLoader2.load takes
		try {
			// items 4 and 7 have param 12, item 9 takes its default 5; 10 items, so 10 and -1 are skipped
			DefinitionTable.items = cached(new int[] { 0, 10 * 64442309 }, null, null, null, null, item(12, 10), null, null, item(12, 20), null, item(11, 1));
			Object[] param = new Object[13];
			param[12] = new Object[] { new int[] { 5 * 1191205225 } };
			BatchNode.params = cached(null, param);
			// Container 93 holds counts 2, 3, 1, 4, 4 for items 4, 7, 9, 10 and -1.
			ContainerLookup.containers.insert(new ObjectArrayHolder(new Object[] { new int[] { 2, 3, 1, 4, 4 }, new int[] { 4, 7, 9, 10, -1 } }), 93);
			// Unweighted sum 10 + 20 + 5 is 35; item 9 has only param 11, so it takes param 12's
			// default of 5.
			assertEquals(35, ScoreCalculator.totalParam(false, 93, false, 1485162201, 12));
			assertEquals(2 * 10 + 3 * 20 + 5, ScoreCalculator.totalParam(true, 93, false, 1485162201, 12));
			assertEquals(0, ScoreCalculator.totalParam(true, 93, true, 1485162201, 12), "the flag's containers are apart");
			// With guard 0 the result is whatever pool[62] holds.
			assertEquals(pool[62], ScoreCalculator.totalParam(true, 93, false, 0, 12));
		} finally {
			pool[45] = 0;
			DefinitionTable.items = savedItems;
			BatchNode.params = savedParams;
		}
	}

	@Test
	void opcodeHandler2UpperCasesLooksUpTheMapMeasuresAndCalls() throws Throwable {
		Object[] frame = frame('a');
		// true upper-cases the popped character; false pushes it back unchanged.
		OpcodeHandler2.toUpperSlot(frame, true);
		assertEquals('A', top(frame));
		assertEquals(1, pointer(frame));
		OpcodeHandler2.toUpperSlot(frame = frame('a'), false);
		assertEquals('a', top(frame));

		// a section that shows the world's tiles 3200 to 3263 of plane 1 from (100, 200) on the map
		Object[] saved = WorldMapRenderer.mapData;
		try {
			WorldMapRenderer.mapData = null;
			// The word packs plane 1 above bit 28, x 3210 above bit 14 and z 3220 below; with no
			// map data a single -1 is pushed.
			OpcodeHandler2.pushLookup(15, frame = frame(1 << 28 | 3210 << 14 | 3220));
			assertEquals(-1, top(frame));
			Object[] area = new Object[6];
			area[5] = new LinkedQueue();
			((LinkedQueue) area[5]).addLast((BaseSequence) DefinitionTable.create(200, 263, 100, 3263, 3200, 3200, 0, 1, new Object[2], 163, 3263)[1]);
			WorldMapRenderer.mapData = area;
			OpcodeHandler2.pushLookup(15, frame = frame(1 << 28 | 3210 << 14 | 3220));
			// 3210 is 10 tiles into the section and 3220 is 20 tiles in, giving 100 + 10 = 110 and
			// 200 + 20 = 220.
			assertEquals(2, pointer(frame));
			assertEquals(110, ((int[]) frame[15])[0]);
			assertEquals(220, ((int[]) frame[15])[1]);
			// Plane 0 and x 3300 are outside the section, so both outputs are -1.
			OpcodeHandler2.pushLookup(15, frame = frame(3300 << 14 | 3220));
			assertEquals(-1, ((int[]) frame[15])[0]);
			assertEquals(-1, ((int[]) frame[15])[1]);
		} finally {
			WorldMapRenderer.mapData = saved;
		}

		ArrayLengthTable.arrays = new int[][] { new int[6], new int[10] };
		// For array 1, whose length is 10, guard 116 pushes 5.
		OpcodeHandler2.pushArrayLength(frame = frame(1), (byte) 116);
		assertEquals(5, top(frame));
		OpcodeHandler2.pushArrayLength(frame = frame(1), (byte) 0);
		assertEquals(1, top(frame), "another guard leaves the stack");

		int[] calls = new int[1];
		frame = frame();
		frame[3] = new Invokable() {
			@Override
			void invoke(int guard) {
				calls[0]++;
			}
		};
		// Guard 100 calls the Invokable held at frame[3]; guard 0 throws before calling it, so the
		// count stays 1.
		OpcodeHandler2.invokeHandler(frame, 100);
		assertEquals(1, calls[0]);
		Object[] called = frame;
		assertThrows(RuntimeException.class, () -> OpcodeHandler2.invokeHandler(called, 0));
		assertEquals(1, calls[0]);
	}

	// A cache holding a hot entry under 1 and, under 2, one that has gone idle for two rounds and is demoted.
	private static ObjectCache agedCache() {
		ObjectCache cache = new ObjectCache(8);
		cache.put("hot", 1);
		cache.put("idle", 2);
		// Putting two entries, trimming, reading only 1 and trimming again leaves entry 2 idle for
		// two rounds while 1 stays hot.
		cache.trim(1);
		cache.get(1);
		cache.trim(1);
		return cache;
	}

	@Test
	void invokerReleasesDemotedCacheEntriesAndKeepsTheHotOnes() {
		Object[] state = { null, agedCache(), null, agedCache() };
		// Both caches, at [1] and [3], lose the demoted entry and keep the hot one.
		Invoker.releaseIdleEntries(state, 0);
		for (int index = 1; index <= 3; index += 2) {
			assertEquals("hot", ((ObjectCache) state[index]).get(1));
			assertNull(((ObjectCache) state[index]).get(2));
		}
		// Guard -78 ends in a wrapped ArithmeticException.
		assertInstanceOf(ArithmeticException.class, assertThrows(RuntimeException.class, () -> Invoker.releaseIdleEntries(state, -78)).getCause());
	}

	@Test
	void invokerFillsASceneObjectPopsANameAndAllocates() {
		Object[] savedEntries = CacheSync.entries;
		try {
			CacheSync.entries = new Object[] { new Object[] { "set" } };
			Object[] settings = new Object[9];
			settings[0] = new int[] { 1191205225 };
			settings[8] = new boolean[11];
			((boolean[]) settings[8])[0] = true;
			Object[] attachments = new Object[0];
			Object[] state = new Object[22];
			state[0] = new int[2];
			state[2] = new byte[5];
			state[6] = new boolean[5];
			// Returns the same state it fills: the bytes at [2], the flags at [6], the attachments
			// at [21] and an int derived from settings' first int.
			assertSame(state, Invoker.fillSceneObject(0, 0, 3, 0, 0, 0, 6, 9, true, state, 10, settings, null, attachments, 0, 0, new SoftwareSink(null, 1, 1, null), false, 0));
			assertArrayEquals(new byte[] { 10, 0, 0, 9, 3 }, (byte[]) state[2]);
			assertArrayEquals(new boolean[] { false, true, true, true, false }, (boolean[]) state[6]);
			assertSame(attachments, state[21]);
			assertEquals(1191205225 * 1716369753, ((int[]) state[0])[1]);
			// The last argument true turns flags 1 and 2 off and flag 4 on.
			Invoker.fillSceneObject(0, 0, 3, 0, 0, 0, 6, 9, false, state, 10, settings, null, attachments, 0, 0, new SoftwareSink(null, 1, 1, null), true, 0);
			assertArrayEquals(new boolean[] { false, false, false, false, true }, (boolean[]) state[6], "suppressed: [1] and [2] off, [4] on");
		} finally {
			CacheSync.entries = savedEntries;
		}

		Object[] frame = frame();
		((Object[]) frame[2])[0] = "name";
		((int[]) frame[0])[0] = 1606353925;
		Object[] target = new Object[59];
		target[58] = "old";
		target[26] = new boolean[14];
		// Works like processRecord on a larger record: code 28 pops "name", clears [58] and sets
		// flag 13; code 0 throws.
		Invoker.dispatchCall(target, frame, null, 28);
		assertEquals(0, ((int[]) frame[0])[0]);
		assertNull(target[58]);
		assertTrue(((boolean[]) target[26])[13]);
		assertThrows(RuntimeException.class, () -> Invoker.dispatchCall(target, frame, null, 0));

		Object[] heap = new Object[39];
		heap[38] = new NativeHeap();
		// The buffer's a() gives 16 for a request of 16; flag 1 returns null.
		assertEquals(16, Invoker.allocateBuffer(16, heap, 0, false).a());
		assertNull(Invoker.allocateBuffer(16, heap, 1, false));
	}

	@Test
	void commandDispatcherLooksUpComponentsAndTableValues() {
		Palette.entries = new Object[3][];
		Palette.entries[2] = new Object[] { null, new Object[27] };
		Object[] frame = frame(2, 1, -1);
		// Pops group 2, index 1 and the child -1, all three, leaving 0; a missing component
		// throws.
		CommandDispatcher.processFrame(true, frame);
		assertEquals(0, pointer(frame), "the group and index of component 2:1, and a child");
		assertThrows(RuntimeException.class, () -> CommandDispatcher.processFrame(true, frame(2, 5, -1)), "no component 2:5");
		// Pops one packed group and index; group 5 is not in Palette.entries, so it throws.
		CommandDispatcher.dispatchOp(0, frame = frame(2 << 16 | 1));
		assertEquals(0, pointer(frame));
		assertThrows(RuntimeException.class, () -> CommandDispatcher.dispatchOp(0, frame(5 << 16)), "no group 5");

		Object[] saved = GlobalTables.tables;
		try {
			IntObjectMap values = new IntObjectMap(4);
			values.insert(new IntHolder(42), 5);
			GlobalTables.tables = new Object[40];
			GlobalTables.tables[39] = new Object[] { null, null, null, values };
			// Mode -86 reads id 5 from the map in table 39 and pushes 42.
			CommandDispatcher.processSlot((byte) -86, frame = frame(5));
			assertEquals(42, top(frame));
			assertEquals(1, pointer(frame));
			CommandDispatcher.processSlot((byte) -86, frame = frame(6));
			// A missing id pushes 0.
			assertEquals(0, top(frame), "an id the table lacks reads 0");
			CommandDispatcher.processSlot((byte) 0, frame = frame(5));
			assertEquals(5, top(frame), "another mode leaves the stack");
		} finally {
			GlobalTables.tables = saved;
		}
	}

	// An entity as SpriteRenderer.placeOnTile and RasterPass read it: [0] its ints ([21] its path's length), [2] its
	// plane, [4] its place, [9] and [13] its path's z and x, [24] its path's move kinds.
	private static Object[] entity() {
		// Four path slots, and 22 ints so that index 21 exists.
		Object[] entity = new Object[25];
		entity[0] = new int[22];
		entity[2] = new byte[2];
		entity[4] = new TransformNode();
		entity[9] = new int[4];
		entity[13] = new int[4];
		entity[24] = new byte[4];
		return entity;
	}

	@Test
	void rasterPassAppliesARouteOfTwoStepsToAnEntity() {
		Object[][] savedSlots = ElementTable.elements;
		Object[][] savedRoutes = LayoutTable.entries;
		try {
			Object[] walker = entity();
			Object[] standIn = entity();
			ElementTable.elements = new Object[][] { null, { null, walker, null }, { null, entity(), standIn } };
			// route 3: from tile (10, 20) a run (kind 2) to (11, 21)
			LayoutTable.entries = new Object[4][];
			// The route's first array holds the move kinds 1 and 2, its second the packed tiles x
			// << 16 | z.
			LayoutTable.entries[3] = new Object[] { new int[] { 1, 2 }, new int[] { 10 << 16 | 20, 11 << 16 | 21 } };
			// The fields hold 1, 1 and route 3, each stored times the factor the handler divides
			// by.
			Object[] target = { new int[] { 0, 1 * -1394010103, 1 * -1185976001, 3 * 1866785843 } };
			RasterPass.applyRoute(-25, target);
			assertArrayEquals(new byte[] { 1, 1 }, (byte[]) walker[2], "on the plane");
			// Path length 2, stored times its factor.
			assertEquals(2, ((int[]) walker[0])[21] * -1988798343);
			assertArrayEquals(new int[] { 11, 10, 0, 0 }, (int[]) walker[13], "x, the last step first");
			assertArrayEquals(new int[] { 21, 20, 0, 0 }, (int[]) walker[9]);
			assertArrayEquals(new byte[] { 2, 1, 0, 0 }, (byte[]) walker[24]);

			((int[]) target[0])[2] = 2 * -1185976001;
			// With [2] set to 2 the route goes to the entity at elements[2][2], while
			// elements[2][1] stays untouched.
			RasterPass.applyRoute(-25, target);
			assertArrayEquals(new int[] { 11, 10, 0, 0 }, (int[]) standIn[13], "a stand-in set in the slot takes the route");
			assertArrayEquals(new byte[] { 1, 1 }, (byte[]) standIn[2]);
			assertEquals(0, ((int[]) ((Object[]) ElementTable.elements[2][1])[13])[0]);

			Object[] still = entity();
			ElementTable.elements[1][1] = still;
			((int[]) target[0])[2] = 1 * -1185976001;
			// Mode -24 leaves the entity in elements[1][1] unchanged.
			RasterPass.applyRoute(-24, target);
			assertEquals(0, ((int[]) still[13])[0], "another mode leaves the entity");
		} finally {
			ElementTable.elements = savedSlots;
			LayoutTable.entries = savedRoutes;
		}
	}
}
