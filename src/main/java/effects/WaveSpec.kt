package effects

/** Settings of the intro stories' background wave; the stories use the default one. */
enum class WaveSpec {
    DEFAULT
}
