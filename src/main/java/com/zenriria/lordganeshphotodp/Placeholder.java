package com.zenriria.lordganeshphotodp;

// Intentionally empty.
class Placeholder {
}
