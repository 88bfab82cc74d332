package unnamed;

// The drawing target that glyph renderers are made for; only what CommandHandler names.
class Canvas2 {
}
