# Run by the build (pom.xml): unpacks the AARs that Maven copied to target/aar, puts their classes on the class path
# (test-scope ones into target/test-classes) and makes R for the app and every library package with aapt.
set -e
JAR=$1
TOP=$(pwd)
RES=
PKGS=
for aar in target/aar/*/*.aar; do
    dir=${aar%.aar}
    out=$TOP/target/classes
    case $aar in target/aar/test/*) out=$TOP/target/test-classes ;; esac
    rm -rf "$dir" && mkdir -p "$dir" "$out"
    (cd "$dir" && "$JAR" xf "$TOP/$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$out" && "$JAR" xf "$TOP/$jar")
    done
    if [ -d "$dir/res" ]; then
        RES="$RES -S $dir/res"
        PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
    fi
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay --extra-packages "${PKGS#:}" -M src/main/AndroidManifest.xml -S src/main/res $RES \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.ap_
