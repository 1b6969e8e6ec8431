#!/bin/bash
# Android build steps Maven has no plugin for: expands the aars that maven-dependency-plugin copied
# into target/aars/<scope>, puts their classes on the class path, makes R and the resource apk with
# Debian's aapt, and writes the config through which Robolectric finds the app.
set -euo pipefail
cd target
res=() packages=()
for aar in aars/*/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    out=classes
    case $aar in aars/test/*) out=test-classes ;; esac
    mkdir -p "$out"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
app=$(cd .. && pwd)/src/main
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m -J generated-sources/r -M "$app/AndroidManifest.xml" -S "$app/res" "${res[@]}" \
    -A "$app/assets" --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$app/AndroidManifest.xml
android_resource_apk=$PWD/resources.ap_
android_custom_package=com.zenriria.lordganeshphotodp
PROPS
