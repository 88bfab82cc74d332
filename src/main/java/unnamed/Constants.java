package unnamed;

/**
 * Any entry not set below stays 0, and its readers get 0.
 */
final class Constants {

	// The int constant pool. Its values are lost; an entry is set only where the code's own logic fixes it.
	static int[] values = new int[1106];

	static {
		// ResourceLoader2.lookup brings a value into 0..3 by adding 4 below 0 and taking 4 off while ~value < [29].
		values[29] = -4;
		// VorbisCodebook.integerRoot squares while ~exp < [72] and multiplies once more when [72] == ~exp: exp > 1, then exp == 1.
		values[72] = -2;
		// WorldMapRenderer.loadWorld makes a map area as new Object[[21]] and sets its slots 0 to 5; drawTile takes a
		// wall's rotation as >> [21] & 3 from the byte that drawMapScenes reads as >> 6 & 3, and its shape or wall type
		// as & [197], the bits below them.
		values[21] = 6;
		// 63 keeps the low six bits: the byte 0xC5 gives rotation 3 and shape 5.
		values[197] = 63;
		// The area's ints, new int[[2]], are the eight that its constructor sets: 0 to 6 and [7].
		values[2] = 8;
		// 8 is one more than [7] = 7, so slot 7 fits in the area's ints.
		values[7] = 7;
		// drawTile reads a loc's map scene as [0][[16]] times 102009899, the multiplier of drawMapScenes' [0][18].
		values[16] = 18;
		// GlFramebufferOps.attachRenderbuffer finds the toolkit of a framebuffer's context at [[11]], where TerrainRenderer
		// reads it, [51]. It sets the depth attachment's bit [44] among the framebuffer's attachment flags and clears it
		// with [213], so [213] is ~[44]; the bit lies above the sixteen colour attachment points.
		values[11] = 51;
		// 65536 is bit 16, just above attachment points 0 to 15.
		values[44] = 1 << 16;
		// This must stay ~[44], or clearing the depth bit would clear other bits too.
		values[213] = ~(1 << 16);
		// GameTicker.runFrame eases by t = 1 - ([418] - elapsed)^3 / 1e6 while [186] < ~elapsed: t runs from 0 to 1
		// only for a duration of 100 ticks, so [418] is 100 and [186] is -101 (elapsed below 100). It takes the yaw
		// the short way round the 16384 steps of a turn: [112] masks an angle, and a difference above 8192 (while
		// [848] > ~difference) or below -8192 ([849]) is taken a turn back.
		values[112] = 16383;
		// -101 < ~elapsed holds only for elapsed below 100: 99 gives ~99 = -100.
		values[186] = -101;
		// At elapsed 0, t = 1 - 100^3 / 1e6 = 0, and t nears 1 as elapsed nears 100.
		values[418] = 100;
		// -8193 > ~difference holds only for a difference above 8192: 8193 gives -8194.
		values[848] = -8193;
		values[849] = -8192;
		// RasterPass places an entity with SpriteRenderer.placeOnTile at the first tile of a route, then fills the same
		// entity's path from the route: x (the tile's high half, placeOnTile's column) at [13], z (the low half, its row)
		// at [9], their count at [0][21]. placeOnTile clears the count at [0][[61]] and sets the first x at [[15]][0] and
		// the first z at [[64]][0].
		values[15] = 13;
		// 21, 13 and 9 must match the path slots that RasterPass fills.
		values[61] = 21;
		values[64] = 9;
		// ScoreCalculator looks its items up with ResourceCache.lookupOrCreate in mode [154], and 3 is the one mode that
		// lookupOrCreate serves (any other reads past its table).
		values[154] = 3;
	}
}
