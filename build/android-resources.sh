#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (and target/aars-test), makes their resources readable
# by Debian's aapt (v1), links them with src/main/res into R classes and target/resources.ap_, and puts the
# AARs' classes on the class paths (target/classes, target/test-classes).
# Arguments: <target dir> <app package> <extra R packages, ':'-separated> <framework-res.apk>
set -euo pipefail
target=$1 app_package=$2 app_r_packages=$3 framework=$4
base=$(cd "$target/.." && pwd)

command -v aapt >/dev/null || { echo "aapt is missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework is missing: apt-get install android-framework-res" >&2; exit 1; }

# Unpack each AAR in its own folder, once; aapt v1 reads neither AGP's <id name> tags nor format= on android: attrs.
for aar in "$target"/aars/*/*.aar "$target"/aars-test/*/*.aar; do
    [ -e "$aar" ] || continue
    dir=$(dirname "$aar")
    [ -f "$dir/.unpacked" ] && continue
    unzip -qo "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/values*/*.xml' -exec perl -0pi -e '
            s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
            s{(<declare-styleable\b.*?</declare-styleable>)}{ (my $s = $1) =~ s{(<attr\b[^>]*>)}{ my $a = $1; $a =~ s/\s+format="[^"]*"// if $a =~ /name="android:/; $a }ge; $s }gse;
        ' {} +
    fi
    touch "$dir/.unpacked"
done

# Every @+id of a layout, declared up front: material's layouts use @id/x before the @+id/x that defines it.
ids="$target/generated-res/ids/values"
mkdir -p "$ids"
{
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    grep -rhoE '@\+id/[A-Za-z0-9_]+' "$base/src/main/res" "$target"/aars/*/res 2>/dev/null \
        | sed 's/@+id\///' | sort -u | sed 's/.*/    <item type="id" name="&"\/>/'
    echo '</resources>'
} > "$ids/ids.xml"

# The app's res first (aapt takes the first match), then each AAR's, then the ids.
args=(-S "$base/src/main/res")
packages=$app_r_packages
for dir in "$target"/aars/*/; do
    [ -d "$dir/res" ] && args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    fi
done
args+=(-S "$target/generated-res/ids")

rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r" "$target/classes" "$target/test-classes"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    --min-sdk-version 21 --target-sdk-version 29 \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    "${args[@]}" \
    --custom-package "$app_package" --extra-packages "$packages" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

# AAR classes: main ones into target/classes, test-only ones into target/test-classes (existing files kept).
for jar in "$target"/aars/*/classes.jar "$target"/aars/*/libs/*.jar; do
    [ -e "$jar" ] && unzip -qn "$jar" -d "$target/classes"
done
for jar in "$target"/aars-test/*/classes.jar "$target"/aars-test/*/libs/*.jar; do
    [ -e "$jar" ] && unzip -qn "$jar" -d "$target/test-classes"
done
exit 0
