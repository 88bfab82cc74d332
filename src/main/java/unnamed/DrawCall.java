package unnamed;

// A draw call handed to a glyph renderer; only what CommandHandler names.
class DrawCall {
}
