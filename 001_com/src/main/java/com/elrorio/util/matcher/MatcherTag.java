package com.elrorio.util.matcher;

// Marker type for the package-visible CompiledMatcher constructor.
class MatcherTag {}
